/*
 * Callable that submits one ReportRequest through its CrashHandler unless the handler's current
 * session has its flag set; it returns TRUE when the request was submitted and FALSE when it was
 * skipped.
 */
package app.core;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class ArchiveCallable implements Callable {
    private CrashHandler owner;
    private ReportRequest request;

    public ArchiveCallable(CrashHandler handler, ReportRequest request) {
        this.owner = handler;
        this.request = request;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        CrashHandler crashHandler = this.owner;
        // A null session counts as unflagged, so the request is still submitted.
        boolean flagSet = crashHandler.session != null && crashHandler.session.flag.get();
        Logger.log();
        if (flagSet) {
            return Boolean.FALSE;
        }
        Logger.log();
        this.owner.submitRequest(this.request);
        Logger.log();
        return Boolean.TRUE;
    }
}
