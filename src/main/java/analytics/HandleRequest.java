package analytics;

/**
 * A Runnable that checks the runtime is initialized and then passes the request and metadata the
 * caller already holds straight to runtime.handleRequest.
 */
final class HandleRequest implements Runnable {
    private RuntimeService parent;
    private EventRequest request;
    private AppMetadata event;

    HandleRequest(RuntimeService parent, EventRequest request, AppMetadata event) {
        this.parent = parent;
        this.request = request;
        this.event = event;
    }

    @Override
    public final void run() {
        this.parent.runtime.assertInitialized();
        this.parent.runtime.handleRequest(this.request, this.event);
    }
}
