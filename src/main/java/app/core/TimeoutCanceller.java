/*
 * Runnable that pauses the controller's refresh scheduler and, if a refresh is scheduled, removes
 * its task from the handler. The scheduled flag stays set, so DelayedStart can re-schedule that
 * refresh later.
 */
package app.core;

final class TimeoutCanceller implements Runnable {
    private BaseAdController controller;

    TimeoutCanceller(BaseAdController baseAdController) {
        this.controller = baseAdController;
    }

    @Override
    public final void run() {
        AdRefresher.Scheduler scheduler = this.controller.refreshScheduler;
        scheduler.paused = true;
        if (scheduler.scheduled) {
            AdConstants.HandlerHolder handlerHolder = scheduler.handlerHolder;
            RefreshTask refreshTask = scheduler.refreshTask;
            handlerHolder.handler.removeCallbacks(refreshTask);
        }
    }
}
