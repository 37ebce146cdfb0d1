/*
 * Forwards touch events on an ad view to the remote ad service's listener without consuming them.
 * Events are sent only while the host holds a service; a RemoteException is absorbed by rebuilding
 * a string from the byte table and discarding it. onTouch always returns false, so the view's
 * normal touch handling still runs after forwarding.
 */
package app.core;

import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;

final class TouchHandler implements View.OnTouchListener {
    private final WebAdView host;

    private static final byte[] encodedText = {(byte) 70, (byte) -90, (byte) -19, (byte) -90, (byte) 25, (byte) -13, (byte) 1, (byte) 10, (byte) -7, (byte) -69, (byte) 84, (byte) -5, (byte) -79, (byte) 80, (byte) 2, (byte) -3, (byte) -12, (byte) 2, (byte) 14, (byte) 0, (byte) -83, (byte) 65, (byte) 3, (byte) -68, (byte) 68, (byte) -3, (byte) 19, (byte) -19};
    private static int primaryCounter = 0;
    private static int secondaryCounter = 1;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // No service yet, as before UrlLoadTask has stored one, means the event is not forwarded.
        if (this.host.adService == null) {
            return false;
        }
        try {
            // The MotionEvent is wrapped by ObjectUnwrapper before crossing the remote interface.
            this.host.adService.listener.onEvent(ObjectUnwrapper.wrap(event));
        } catch (RemoteException e) {
            decodeString((byte) encodedText[19], (byte) encodedText[19], (byte) encodedText[19]).intern();
        }
        return false;
    }

    TouchHandler(WebAdView host) {
        this.host = host;
    }

    // Rebuilds a string from the byte table by adding successive deltas.
    private static String decodeString(byte b, byte b2, int i) {
        // First output byte is 85 - 2b; for example b = 10 gives 65.
        int value = 85 - b * 2;
        int index = 4 - b2 * 3;
        int pos = 0;
        // Output length is 2i + 25, so i = 0 gives 25 bytes.
        byte[] out = new byte[i * 2 + 25];
        int last = out.length - 1;
        while (true) {
            out[pos] = (byte) value;
            if (pos++ == last) {
                return new String(out, 0);
            }
            byte delta = encodedText[index];
            // These counter updates do not feed into the output bytes.
            secondaryCounter = (primaryCounter + 119) % 128;
            value += delta;
            index++;
            primaryCounter = (secondaryCounter + 67) % 128;
        }
    }
}
