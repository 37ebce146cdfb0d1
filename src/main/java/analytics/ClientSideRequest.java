package analytics;

import java.util.concurrent.Callable;

/**
 * A Callable meant only for a separate execution path: it checks initialization, flushes the
 * session manager and runs the environment check.
 */
final class ClientSideRequest implements Callable<byte[]> {
    private RuntimeService parent;
    private EventRequest request;
    private String name;

    ClientSideRequest(RuntimeService parent, EventRequest request, String name) {
        this.parent = parent;
        this.request = request;
        this.name = name;
    }

    @Override
    public final byte[] call() {
        this.parent.runtime.assertInitialized();
        AppRuntime runtime = this.parent.runtime;
        runtime.getSessionManager().flush();
        Environment.checkEnvironment();
        // Reached on every call that gets this far, so call never returns a byte array.
        throw new IllegalStateException("Unexpected call on client side");
    }
}
