/*
 * Wraps a runnable together with its tracking manager; when run, it posts a ReportDispatcher built
 * from this wrapper to the main thread.
 */
package app.core;

final class ChainedRunnable implements Runnable {
    final Runnable task;
    final TrackingManager owner;

    ChainedRunnable(TrackingManager trackingManager, Runnable runnable) {
        this.owner = trackingManager;
        this.task = runnable;
    }

    @Override
    public final void run() {
        ServiceLocator.getMainThread();
        MainThread.post(new ReportDispatcher(this));
    }
}
