/*
 * Holds a name, a parameter map and one mutable key/value pair, plus a string decoder over a fixed
 * byte table. The map is a TreeMap, so parameters iterate in ascending key order whatever order
 * they were added in.
 */
package app.core;

import java.util.Map;
import java.util.TreeMap;

final class UrlParams {
    final String name;
    final Map<String, String> params;
    /**
     * Unlike name and params, these are not final and can be reassigned after construction.
     */
    String key;
    String value;

    static final byte[] key_id = {
            (byte) 118, (byte) 16, (byte) 50, (byte) 21, (byte) -17, (byte) 17, (byte) 1, (byte) 14,
            (byte) -8, (byte) -12, (byte) -16, (byte) -14, (byte) -2, (byte) 9, (byte) -7, (byte) 0};

    static int counterA = 0;
    static int counterB = 1;

    public UrlParams(String name) {
        this.name = name;
        this.params = new TreeMap<>();
    }

    // Rebuilds a string from the byte table by subtracting successive deltas.
    static String decodeBytes(int sizeCode, short startCode, short offsetCode) {
        byte[] bb = key_id;
        // sizeCode 0 gives 10 bytes and 1 gives 4; larger values make the length negative and
        // throw NegativeArraySizeException.
        byte[] bArr = new byte[10 - (sizeCode * 6)];
        int i = 0;
        // Deltas are read from key_id starting at 7 - 3 * offsetCode, moving forward one per
        // output byte.
        int i2 = 7 - (offsetCode * 3);
        int i3 = 99 - (startCode << 4);
        while (true) {
            bArr[i++] = (byte) i3;
            if (i == bArr.length) {
                return new String(bArr, 0);
            }
            byte b = bb[i2];
            counterA = (counterB + 35) % 128;
            i2++;
            // Each later byte is the previous one minus (delta + 1); the counter lines around it
            // do not affect the result.
            i3 = i3 - b - 1;
            counterA = (counterB + 13) % 128;
        }
    }

}
