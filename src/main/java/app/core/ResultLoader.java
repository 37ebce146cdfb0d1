/*
 * Callable that returns the signal from the touch recorder held in the controller's AdHost web
 * view holder, computed for the host's context.
 */
package app.core;

import java.util.concurrent.Callable;

final class ResultLoader implements Callable {
    private BaseAdController controller;

    ResultLoader(BaseAdController baseAdController) {
        this.controller = baseAdController;
    }

    @Override
    public final Object call() {
        return this.controller.adHost.webViewHolder.recorder.getSignal(this.controller.adHost.context);
    }
}
