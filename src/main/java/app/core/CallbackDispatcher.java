/*
 * Runnable that hands one loaded BannerAdContent to the listener on the owner loader's session,
 * doing nothing when no listener is set. A RemoteException from the listener is caught and ends in
 * a local byte loop, so run() never rethrows it.
 */
package app.core;

import android.os.RemoteException;

/**
 * Delivers a loaded result to the loader's listener, if one is set.
 */
final class CallbackDispatcher implements Runnable {
    private NativeAdLoader owner = null;
    private BannerAdContent result = null;
    CallbackDispatcher(NativeAdLoader loader, BannerAdContent result) {
        super();
        this.owner = loader;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            // Without a listener the result is dropped silently.
            if(this.owner.session.listener != null) {
                this.owner.session.listener.onAdLoaded(this.result);
            }
        }
        catch(RemoteException e) {
            // Decodes a message from encodedStrings; the result is not used
            int length = CallbackDispatcher.encodedStrings[3] * 4 + 67;
            int value = CallbackDispatcher.encodedStrings[3] * 4 + 67;
            int position = CallbackDispatcher.encodedStrings[14] + 4;
            byte[] decoded = new byte[length];
            int i = 0;
            while(true) {
                // Each pass stores the current value, then subtracts the next table entry and 3,
                // until length bytes are written.
                decoded[i++] = (byte) value;
                ++position;
                if(i == length) {
                    return;
                }
                // Both counters stay within 0 to 127 through the % 128.
                unusedCounterA = (unusedCounterB + 19) % 128;
                value = value - CallbackDispatcher.encodedStrings[position] - 3;
                unusedCounterB = (unusedCounterA + 15) % 128;
            }
        }
    }
    private static int unusedCounterA = 0;
    private static int unusedCounterB = 1;
    private static final byte[] encodedStrings = {56, 102, 123, 0, -47, -9, 6, 5, 65, -81, -4, -8, 81, -70, -1, -14, -3, 73, -50,
            -34, 42, -50, -3, 36, -40, -8, -4, 16, -14, -3, 40, -38, 21, -38, 11, -6, -4, -2, 21, -32, -13, -4, 12, -12,
            6, -16, 65, -68, -2, 42, -50, -3, 36, -40, -8, -4, 16, -14, -3, 40, -38, 21, -38, 11, -6, -4, -2, 57, -4,
            -8};
}
