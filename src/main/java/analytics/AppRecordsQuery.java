package analytics;

import java.util.concurrent.Callable;

/**
 * A Callable that checks the runtime is initialized and then queries data store records by the
 * metadata's name together with the given name and origin filters.
 */
final class AppRecordsQuery implements Callable {
    private RuntimeService parent;
    private AppMetadata event;
    private String name;
    private String origin;

    AppRecordsQuery(RuntimeService parent, AppMetadata event, String name, String origin) {
        this.parent = parent;
        this.event = event;
        this.name = name;
        this.origin = origin;
    }

    @Override
    public final Object call() {
        // Initialization is checked on the worker thread at call time, not when the query is
        // built.
        this.parent.runtime.assertInitialized();
        return this.parent.runtime.getDataStore().queryRecords(this.event.name, this.name, this.origin);
    }
}
