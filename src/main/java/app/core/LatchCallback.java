/*
 * When an ad load reports back, releases one count on a shared CountDownLatch and then destroys
 * the view; the report map is not read. The latch is how a waiting thread learns the result has
 * arrived.
 */
package app.core;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

final class LatchCallback implements EventHandler {

    private static final byte[] encodedTable = new byte[]{110, -122, -51, 5, -35, 3, -15, -4, 15, -13, 82, -82, 13, -15, -1, 3, 4, 9, 1, 68, -65, -13, 78, -65, -3, 56, 12, -66, -19, 1, 84, -65, -18, 0, 14, -15, 1, 83, -83, -2, 19, -17, -1, 11, -11, -1, 1, 11, -6, 1, 78, -70, 5, -8, -3, 7, 1};
    private CountDownLatch latch;

    LatchCallback(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public final void onResult(AdContentView view, Map<String, String> report) {
        // the decoded bytes are never used
        byte lengthSeed = (byte) encodedTable[33];
        byte indexSeed = (byte) encodedTable[14];
        byte[] table = encodedTable;
        int value = 65 - lengthSeed * 3;
        int pos = 0;
        int index = indexSeed + 4;
        int length = lengthSeed * 4 + 54;
        byte[] decoded = new byte[length];
        int last = length - 1;
        while (true) {
            index++;
            decoded[pos] = (byte) value;
            if (pos++ == last) {
                break;
            }
            value -= table[index];
        }

        // The count drops before the view is destroyed, so a thread waiting on the latch may
        // resume while destroy is still running.
        this.latch.countDown();
        view.destroy();
    }
}
