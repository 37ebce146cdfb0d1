/*
 * Reacts to an event by casting it to a JsEngine, logging a verbose ad flag when that is enabled,
 * and passing the engine's result to the RewardedVideoAdController given at construction. The
 * result hand-off sits on the loop's exit path and is followed by a return.
 */
package app.core;

import android.util.Log;

final class AdLogger implements EventCallback {
    private static final byte[] PAYLOAD = {71, -26, 22, -30, -32, -17, -2, 9, -7, 5, 69, -67, 63, -80, 7, -20, 85, -85, 12, -16, -2, 8, -8, -1, 76, -72, -11, -5, 80, -44, -11, 49, -39, -43, 5, -4, -7, 7, 53};
    private RewardedVideoAdController listener;

    AdLogger(RewardedVideoAdController controller) {
        this.listener = controller;
    }

    @Override
    public final void onEvent(Object obj) {
        JsEngine engine = (JsEngine) obj;
        byte[] payload = PAYLOAD;
        byte seed = (byte) (payload[23] + 1);
        byte[] decoded = new byte[(36 - (seed * 3))];
        int offset = seed * 2;
        int pos = 4 + offset;
        int last = decoded.length - 1;
        int index = 0;
        int value = 71 - offset;
        // Fills a scratch buffer from PAYLOAD; the buffer is not read afterwards.
        while (true) {
            decoded[index] = (byte) value;
            if (index == last) {
                // Level 2 is android.util.Log.VERBOSE, so the flag is logged only when verbose
                // logging is on for the "Ads" tag.
                if (Log.isLoggable("Ads", 2)) {
                    AdFlag flag = AdFlags.VERBOSE;
                    AdServices.getLogger().log(flag);
                }
                // Returning right after handleResult means the result is delivered once per event.
                this.listener.handleResult(engine.getResult());
                return;
            } else {
                value = (value - payload[pos]) - 2;
                pos++;
                index++;
            }
        }
    }
}
