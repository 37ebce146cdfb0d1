/*
 * Handles a view event for a native ad by attaching the ad's view to whichever delegate is
 * present. A NativeAdData delegate takes precedence: when it is already visible the view goes to
 * ViewBridge.access$1200, otherwise the delegate gets the wrapped view and the listener hears
 * onViewReady. Without it, a NativeAdExtras delegate is handled the same way through isTracked and
 * trackView. A RemoteException from the delegates is caught, and the event is dropped.
 */
package app.core;

import android.os.RemoteException;
import android.view.View;

import java.util.Map;

final class ViewEventDispatcher implements EventHandler {

    private NativeAdData contentDelegate;
    private AdConstants callbacks;
    private NativeAdExtras appDelegate;


    @Override
    public final void onEvent(AdView adView, Map<String, String> stringStringMap) {
        // A null AdView is rejected with an exception, while an event with neither delegate set is
        // simply ignored.
        if (adView == null) {
            cursorNext = (cursor + 5) % 128;
            throw new NullPointerException();
        }
        View view = (View) adView;
        if (view == null) {
            return;
        }
        try {
            // Only one delegate is acted on per event: with contentDelegate set, appDelegate is
            // not consulted even when it is non-null.
            if (contentDelegate != null) {
                if (contentDelegate.isVisible()) {
                    ViewBridge.access$1200(adView);
                } else {
                    contentDelegate.setView(ObjectUnwrapper.wrap(view));
                    // onViewReady fires only right after a view has been set; the already-visible
                    // path does not call it.
                    callbacks.listener.onViewReady();
                }
                return;
            }
            if (appDelegate == null) {
                return;
            }

            int step = cursor + 53;
            cursorNext = step % 128;
            // A tracked delegate skips trackView and the listener; only an untracked one is
            // tracked and then reports readiness.
            if (appDelegate.isTracked()) {
                ViewBridge.access$1200(adView);
                return;
            }
            if (step % 2 != 0) {
                cursor = (cursorNext + 57) % 128;
            }
            appDelegate.trackView(ObjectUnwrapper.wrap(view));
            callbacks.listener.onViewReady();
        } catch (RemoteException remoteException) {
            byte b = encodedBytes[6];
            decodeString((byte) (b + 1), (byte) (b + 1), (byte) (b + 1)).intern();
        }
    }

    ViewEventDispatcher(NativeAdData nativeAdData, AdConstants adConstants, NativeAdExtras nativeAdExtras) {
        this.contentDelegate = nativeAdData;
        this.callbacks = adConstants;
        this.appDelegate = nativeAdExtras;
    }


    /**
     * Source table for decodeString, filled once in the static block.
     */
    private static final byte[] encodedBytes;
    private static int cursor;
    private static int cursorNext;
    

    static {
        try {
            encodedBytes = new byte[] { 73, 80, -94, -80, 23, -15, -1, 8, -9, -71, 82, -7, -81, 65, -4, 9, -2, -78, 70, -9, 11, -12, 6, -9, -36, 39, -5, -8, 6, -77, 77, -3, -80, 75, -14, 13, -2, -13, 11 };
            cursor = 0;
            cursorNext = 1;
        } catch (Exception e) {
            throw e;
        }
    }

    // Decodes a string from the encoded table; the cursors are advanced as a side effect.
    private static String decodeString(int offset, short seed, int size) {
        byte[] table = encodedBytes;
        // Reading starts at offset*3 + 4, the length is 2*size + 36 and the first value is 3*seed
        // + 85. Each next byte adds the table byte plus 2. Example: seed 0 and table bytes 1, -4
        // give 85, 88, 86.
        int index = offset * 3 + 4;
        int length = 2 * size + 36;
        int value = 3 * seed + 85;
        int pos = 0;
        byte[] out = new byte[length];
        while (true) {
            out[pos++] = (byte) value;
            if (pos == length) {
                return new String(out, 0);
            }
            byte next = table[index];
            cursor = (cursorNext + 35) % 128;
            value = next + value + 2;
            index++;
            cursor = (cursorNext + 99) % 128;
        }
    }
}
