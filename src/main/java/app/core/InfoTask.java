/*
 * Ready callback that registers the request's listener on the bridge under a decoded handler name,
 * then builds and dispatches a JSON message. The message holds the key name, or the key value if
 * the name is empty, plus the force flag and the app's package name. If building or dispatching
 * throws, the listener is removed again so it does not stay registered. Every key and name is
 * rebuilt by decode from the byte table at call time.
 */
package app.core;

import android.text.TextUtils;

import org.json.JSONObject;

final class InfoTask implements ReadyCallback {
    private FetchTask request;
    /**
     * Read by decode, and some of its entries are also used as arguments to decode.
     */
    private static final byte[] encodedStrings = new byte[]{115, -67, -84, 99, -3, 5, -22, 7, 5, -11, 21, -10, 5, -10, 20, -10, -5, 5, -11, -45, 0, 3, -3, 82, -82, 13, -12, -4, 16, -14, -1, 11, -5, 7, 71, -65, -15, 0, 4, 3, 6, 2, -19, 11, -6, 1, 78, -83, 14, -15, 0, 11, -5, 7, -12, -15, 0, 17, -10, 5, -5, -7, 12, -30, -7, 1, -15, 17, -5, 39, -47, 0, 29, -18, -15, 0, 11, -5, 7, -12, -50, -15, 0, 29, -18, -15, 0, 11, -5, 7, -12, 45, -31, -15, 17, -5, 3, 1, 2};
    private static int seed = 168;
    /**
     * Static counters, shared by all instances, that reportInfo and decode overwrite as they run.
     */
    private static int state = 0;
    private static int index = 1;

    InfoTask(FetchTask fetchTask) {
        this.request = fetchTask;
    }

    @Override
    public final void reportInfo(Object object) {
        ScriptBridge bridge = (ScriptBridge) object;
        bridge.addHandler(decode((byte) -encodedStrings[73], encodedStrings[20], encodedStrings[57]), this.request.listener);
        try {
            JSONObject info = new JSONObject();
            // keyName wins when both are set; if both are empty, only the force flag and package
            // name are sent.
            if (!TextUtils.isEmpty(this.request.keyName)) {
                index = (state + 39) % 128;
                info.put(decode(43, (byte) -encodedStrings[80], encodedStrings[38]), this.request.keyName);
            } else if (!TextUtils.isEmpty(this.request.keyValue)) {
                state = (index + 55) % 128;
                info.put(decode(94, (byte) -encodedStrings[80], (byte) (seed & 0x1e)), this.request.keyValue);
            }
            info.put(decode(85, (byte) 58, encodedStrings[5]), this.request.force);
            info.put(decode(encodedStrings[20], (byte) -encodedStrings[35], encodedStrings[20]), this.request.context.getPackageName());
            bridge.dispatch(decode((byte) (encodedStrings[69] - 1), (byte) -encodedStrings[73], (byte) -encodedStrings[42]), info);
        } catch (Exception exception) {
            bridge.removeHandler(decode((byte) -encodedStrings[73], encodedStrings[20], encodedStrings[57]), this.request.listener);
            decode((byte) (encodedStrings[46] + 1), (byte) -encodedStrings[6], (short) 35);
        }
    }

    // Rebuilds one of the packed strings as a running difference over encodedStrings.
    private static String decode(int offset, byte start, short lengthKey) {
        byte[] data = encodedStrings;
        // Reading starts at index 98 - offset, so offset 94 starts at index 4; the output has
        // lengthKey + 2 bytes and begins at start + 47.
        int source = 98 - offset;
        int length = lengthKey + 2;
        int position = 0;
        int value = start + 47;
        byte[] decoded = new byte[length];
        int last = length - 1;
        while (true) {
            decoded[position] = (byte) value;
            if (position == last) {
                // With a high byte of 0, this constructor maps each byte to the char with its
                // unsigned value; the result is interned, so repeated names share one instance.
                return new String(decoded, 0).intern();
            }
            byte step = data[source];
            position++;
            state = (index + 93) % 128;
            value -= step;
            source++;
        }
    }
}
