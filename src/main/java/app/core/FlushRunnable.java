package app.core;

/**
 * Flushes the handler's pending listener. It takes the current listener and installs a new no-op
 * listener before calling flush, so the handler never keeps the one being flushed. Any exception
 * is logged.
 */
public final class FlushRunnable implements Runnable {
    private ExecutorEventHandler owner;

    public FlushRunnable(ExecutorEventHandler owner) {
        this.owner = owner;
    }

    public final void run() {
        try {
            EventListener2 temp = owner.pendingTask;
            owner.pendingTask = new NoOpListener2();
            temp.flush();
        } catch (Exception e) {
            Logger.logError();
        }
    }
}
