/*
 * Runs as a timer task that rotates Android method-trace files for a BaseAdView. A run may stop
 * the current trace, then counts the shared latch down and starts a new trace. The new trace's
 * path is the host's package name, a decoded suffix and the time from the manager returned by
 * getFvManager, and its buffer size comes from the getAsManager config. The latch and the timer
 * come from the caller, which creates and schedules this task.
 */
package app.core;

import android.os.Debug;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

/**
 * Stops the running method trace and starts a new one, counting down the latch.
 * The timer is cancelled once the latch has run out.
 */
final class TraceStarter extends TimerTask {

    private BaseAdView host;
    /**
     * Counted down once per attempted start; when it reads zero right after a stop, the timer is
     * cancelled and no new trace starts.
     */
    private CountDownLatch latch;
    private Timer timer;


    private static final byte[] encodedBytes = { 12, 33, -1, -59, -47, 25, 2, -7, 0, 15, -2, 5, 82, -75, 16, 4, -14, 7, 4, 17, 5, 72, -83, 19, 3, 1, 11, 73, -79, 3, 23, -13, 2, 15, -1, 11, 75, -73, 12, -11, 16, -3, 15, 72, -80, 6, 21, 2, -2, -1, 11, 61, -29, 23, -13, 2, 15, -1, 11, 75, -73, 12, -11, 16, -3, 15, 72, -80, 6, 21, 2, -2, -1, 11, 2, 1, -11, 35, -26, 21, 2, 2, 10, -29, 9, 3, 4, 11, -1, 11, 75, -73, 12, -11, 16, -3, 15, 72, -80, 6, 21, 2, -2, -1, 11 };
    private static int cursor = 0;
    private static int cursorNext = 1;
    

    @Override
    public final void run() {
        // Stop the previous trace unless the count still equals the configured limit.
        if (ServiceLocator.getAsManager().get(AdConfigKeys.TRACE_LIMIT_KEY).intValue() != latch.getCount()) {
            cursorNext = (cursor + 23) % 128;
            decodeString(encodedBytes[45], encodedBytes[8], encodedBytes[6]).intern();
            Debug.stopMethodTracing();

            // The zero check happens only after a stop, so the last run closes the final trace
            // before it cancels the timer.
            if (latch.getCount() == 0) {
                timer.cancel();
                return;
            }
        }

        // The package name goes through String.valueOf, so a null name becomes the text null
        // instead of throwing.
        String traceFile = String.valueOf(host.adState.context.getPackageName())
                .concat(decodeString(encodedBytes[8], encodedBytes[84], encodedBytes[24]).intern());

        // Exceptions from starting are caught here, so the timer keeps running and the next run
        // tries again.
        try {
            byte b = encodedBytes[45];
            decodeString(b, (byte) (b | 25), encodedBytes[6]).intern();
            // The countdown comes before startMethodTracing, so a start that throws still uses up
            // one count.
            latch.countDown();
            long time = ServiceLocator.getFvManager().currentTime();
            // The capacity adds 20, enough for any long including its sign; appending the time
            // keeps file names distinct as long as the clock advances between runs.
            String tracePath = new StringBuilder(String.valueOf(traceFile).length() + 20)
                    .append(traceFile).append(time).toString();
            // The second argument is the trace buffer size in bytes, read from config on every
            // start.
            Debug.startMethodTracing(tracePath, ServiceLocator.getAsManager()
                    .get(AdConfigKeys.TRACE_SIZE_KEY).intValue());
        } catch (final Exception exception) {
            decodeString((byte) -encodedBytes[31], (byte) -encodedBytes[28], encodedBytes[8]).intern();
        }
    }

    TraceStarter(BaseAdView baseAdView, CountDownLatch latch, Timer timer) {
        this.host = baseAdView;
        this.latch = latch;
        this.timer = timer;
    }

    // Decodes a string from the encoded table; the cursors are advanced as a side effect.
    private static String decodeString(byte b, short s, int i) {
        // Starts at 95 - 2*b, and each step subtracts the next table byte (read from 83 - s on)
        // and adds 4. Length is 49 - 13*i, so i of 4 or more gives no valid array. Example: b 0
        // and table bytes 3, -1 give 95, 96, 101.
        int value = 95 - b * 2;
        int length = 49 - i * 13;
        int index = 83 - s;
        int pos = 0;
        byte[] table = encodedBytes;
        byte[] out = new byte[length];
        int last = length - 1;
        while (true) {
            out[pos] = (byte) value;
            if (pos == last) {
                return new String(out, 0);
            }
            pos++;
            value = value - table[index] + 4;
            index++;
            cursor = (cursorNext + 65) % 128;
        }
    }
}
