/*
 * Runs once a scheduled tick fires: it clears the scheduler's pending future and then notifies
 * every registered tick listener.
 */
package app.core;

final class ClearListenersTask implements Runnable {

    private TaskScheduler target;

    ClearListenersTask(TaskScheduler target) {
        this.target = target;
    }

    @Override
    public final void run() {
        // The future is cleared before the listeners run, so any listener that checks or
        // reschedules sees that nothing is pending.
        target.scheduledFuture.set(null);
        for (TaskScheduler.TickListener tickListener : target.listeners) {
            tickListener.onTick();
        }
    }

}
