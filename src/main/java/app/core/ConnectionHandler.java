/*
 * Processes messages for a ConnectionManager2 on the given looper. Message 1 carries a
 * StateUpdate, which runs only if the manager is still in the state the update was made for; the
 * check and the run both happen under the manager's lock. Message 2 rethrows a RuntimeException on
 * the looper thread, and other codes are ignored.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ConnectionHandler extends Handler {

    private ConnectionManager2 owner;

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                StateUpdate stateUpdate = (StateUpdate) message.obj;
                ConnectionManager2 connectionManager = owner;
                connectionManager.lock.lock();
                try {
                    // A state switch after posting makes the update stale, so it is dropped; for
                    // example, an update made for a ConnectingState does nothing once the manager
                    // has moved to an IdleState.
                    if (connectionManager.state != stateUpdate.state) {
                        return;
                    }
                    stateUpdate.onComplete();
                    return;
                } finally {
                    connectionManager.lock.unlock();
                }
            case 2:
                // Throwing here raises, on this handler's looper thread, an exception that was
                // posted as the message object.
                throw ((RuntimeException) message.obj);
            default:
                int i = message.what;
                return;
        }
    }

    ConnectionHandler(ConnectionManager2 connectionManager2, Looper looper) {
        super(looper);
        this.owner = connectionManager2;
    }
}
