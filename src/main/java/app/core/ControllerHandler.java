/*
 * Runs ConnectionController work on the given looper: message 1 calls handleRetry, message 2 calls
 * handleComplete, and other codes are dropped without effect.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ControllerHandler extends Handler {
    private ConnectionController owner;

    ControllerHandler(ConnectionController connectionController, Looper looper) {
        super(looper);
        this.owner = connectionController;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                owner.handleRetry();
                return;
            case 2:
                owner.handleComplete();
                return;
            default:
                // Unknown codes only read what and return.
                int i = msg.what;
                return;
        }
    }
}
