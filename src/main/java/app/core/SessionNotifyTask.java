/*
 * Runnable posted by AdSessionStub.loadAd; it sends event 1 to the stub's stored listener, if one
 * is set.
 */
package app.core;

import android.os.RemoteException;

final class SessionNotifyTask implements Runnable {
    private AdSessionStub sessionStub;

    SessionNotifyTask(AdSessionStub stub) {
        sessionStub = stub;
    }

    @Override
    public final void run() {
        if (sessionStub.session != null) {
            try {
                // A RemoteException from the listener is swallowed, so the posted task never
                // throws.
                sessionStub.session.onEvent(1);
            } catch (RemoteException e) {
            }
        }
    }
}
