package analytics;

/**
 * A Runnable that checks the runtime is initialized and then hands the given app metadata to
 * runtime.processEvent.
 */
final class ProcessEvent implements Runnable {
    private RuntimeService parent;
    private AppMetadata event;

    ProcessEvent(RuntimeService parent, AppMetadata event) {
        this.parent = parent;
        this.event = event;
    }

    @Override
    public final void run() {
        this.parent.runtime.assertInitialized();
        this.parent.runtime.processEvent(this.event);
    }
}
