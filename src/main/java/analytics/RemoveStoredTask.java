package analytics;

/**
 * A Runnable that looks up the app metadata by the pending task's name and removes the task from
 * it.
 */
final class RemoveStoredTask implements Runnable {
    private RuntimeService parent;
    private PendingTask task;

    RemoveStoredTask(RuntimeService parent, PendingTask task) {
        this.parent = parent;
        this.task = task;
    }

    @Override
    public final void run() {
        this.parent.runtime.assertInitialized();
        AppRuntime runtime = this.parent.runtime;
        PendingTask task = this.task;
        AppMetadata runtimeEvent = runtime.getAppMetadata(task.name);
        // When no metadata is stored under that name, nothing is removed and nothing is logged.
        if (runtimeEvent != null) {
            runtime.removeTask(task, runtimeEvent);
        }
    }
}
