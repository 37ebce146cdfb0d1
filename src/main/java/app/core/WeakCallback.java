/*
 * Forwards task completion to a ConnectionController through a weak reference, so a pending task
 * does not keep the controller reachable.
 */
package app.core;

import java.lang.ref.WeakReference;

final class WeakCallback extends ApiTask {

    private WeakReference<ConnectionController> controllerRef;

    @Override
    public final void onComplete() {
        ConnectionController connectionController = controllerRef.get();// retrieve from weakRef
        // If the controller has already been collected, completion is skipped.
        if (connectionController == null) {
            return;
        }
        connectionController.handleComplete();
    }

    WeakCallback(ConnectionController connectionController) {
        this.controllerRef = new WeakReference<>(connectionController);
    }
}
