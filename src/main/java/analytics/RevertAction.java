package analytics;

/**
 * A Runnable that checks the runtime is initialized and then asks the runtime to revert the given
 * Action for the given app metadata.
 */
final class RevertAction implements Runnable {
    private RuntimeService parent;
    private Action action;
    private AppMetadata event;

    RevertAction(RuntimeService parent, Action action, AppMetadata event) {
        this.parent = parent;
        this.action = action;
        this.event = event;
    }

    @Override
    public final void run() {
        this.parent.runtime.assertInitialized();
        this.parent.runtime.revertAction(this.action, this.event);
    }
}
