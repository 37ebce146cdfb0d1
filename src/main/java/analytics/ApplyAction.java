package analytics;

/**
 * A Runnable that checks the runtime is initialized and then applies the given Action for the
 * given app metadata through the runtime.
 */
final class ApplyAction implements Runnable {
    private RuntimeService parent;
    private Action action;
    private AppMetadata event;

    ApplyAction(RuntimeService parent, Action action, AppMetadata event) {
        this.parent = parent;
        this.action = action;
        this.event = event;
    }

    @Override
    public final void run() {
        this.parent.runtime.assertInitialized();
        this.parent.runtime.applyAction(this.action, this.event);
    }
}
