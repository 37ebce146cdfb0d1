package analytics;

/**
 * A Runnable that checks the runtime is initialized and then applies a pending task with metadata
 * the caller already holds, so no lookup by name is done.
 */
final class ApplyTask implements Runnable {
    private RuntimeService parent;
    private PendingTask task;
    private AppMetadata event;

    ApplyTask(RuntimeService parent, PendingTask task, AppMetadata event) {
        this.parent = parent;
        this.task = task;
        this.event = event;
    }

    @Override
    public final void run() {
        this.parent.runtime.assertInitialized();
        this.parent.runtime.applyTask(this.task, this.event);
    }
}
