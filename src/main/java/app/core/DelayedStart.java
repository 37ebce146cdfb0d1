/*
 * Runnable that unpauses the controller's refresh scheduler. If a refresh is marked as scheduled,
 * it clears the mark and re-schedules the pending request with the stored delay, undoing
 * TimeoutCanceller.
 */
package app.core;

final class DelayedStart implements Runnable {
    private BaseAdController controller;

    DelayedStart(BaseAdController baseAdController) {
        this.controller = baseAdController;
    }

    @Override
    public final void run() {
        AdRefresher.Scheduler scheduler = this.controller.refreshScheduler;
        scheduler.paused = false;
        if (scheduler.scheduled) {
            scheduler.scheduled = false;
            scheduler.schedule(scheduler.pendingRequest, scheduler.delayMillis);
        }
    }
}
