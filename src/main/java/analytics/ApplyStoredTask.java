package analytics;

/**
 * A Runnable that looks up the app metadata by the pending task's name and applies the task to it.
 */
final class ApplyStoredTask implements Runnable {
    private PendingTask task;
    private RuntimeService parent;

    @Override
    public final void run() {
        this.parent.runtime.assertInitialized();
        AppRuntime runtime = this.parent.runtime;
        PendingTask task = this.task;
        AppMetadata runtimeEvent = runtime.getAppMetadata(task.name);
        // When no metadata is stored under that name, the task is skipped without any log entry.
        if (runtimeEvent != null) {
            runtime.applyTask(task, runtimeEvent);
        }
    }

    ApplyStoredTask(RuntimeService parent, PendingTask task) {
        this.parent = parent;
        this.task = task;
    }
}
