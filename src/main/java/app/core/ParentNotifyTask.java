/*
 * Main-thread style task that sends event 1 to the parent's state listener, if one is set when the
 * task runs.
 */
package app.core;

import android.os.RemoteException;

final class ParentNotifyTask implements Runnable {
    private AdParent parentStub;

    ParentNotifyTask(AdParent parent) {
        parentStub = parent;
    }

    @Override
    public final void run() {
        // The listener is read when run executes, not when the task is built; a null listener
        // means no event is sent.
        if (parentStub.state.listener != null) {
            try {
                parentStub.state.listener.onEvent(1);
            } catch (RemoteException e) {
            }
        }
    }
}
