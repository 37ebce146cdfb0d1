/*
 * Declares destroy, pause and resume hooks, and nests SavedState, which carries one int and packs
 * it into a Bundle under a key built from its own byte table.
 */
package app.core;

import android.os.Bundle;

public interface LifecycleCallbacks {
    void onDestroy();

    void onPause();

    void onResume();

    public final class SavedState {
        private static final byte[] encodedName = {101, 4, 60, 49, 2, -15, 15, -1, -7, -3, 3, -11, 11, 4, -14};
        public int stateValue;

        // Decodes an obfuscated string from the table.
        private static String buildString(short count, byte start, int offset) {
            // Length is count * 3 + 12 and the first byte is start * 2 + 99; each later byte
            // subtracts the next table entry, read from index 4 - offset * 2 onward.
            int length = count * 3 + 12;
            int value = start * 2 + 99;
            int position = 3 - offset * 2;
            byte[] table = encodedName;
            int index = 0;
            byte[] out = new byte[length];
            int last = length - 1;
            while (true) {
                position++;
                out[index] = (byte) value;
                if (index == last) {
                    return new String(out, 0);
                }
                index++;
                value -= table[position];
            }
        }

        public final Bundle toBundle() {
            Bundle bundle = new Bundle();
            byte offset = (byte) (encodedName[7] + 1);
            // The same computed value is passed as length, start and offset, so the key depends
            // only on encodedName[7].
            bundle.putInt(buildString(offset, offset, offset).intern(), this.stateValue);
            return bundle;
        }
    }
}
