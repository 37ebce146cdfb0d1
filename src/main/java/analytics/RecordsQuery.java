package analytics;

import java.util.concurrent.Callable;

/**
 * A Callable that checks the runtime is initialized and then queries data store records by an
 * explicit name, origin and value rather than by event metadata.
 */
final class RecordsQuery implements Callable {
    private RuntimeService parent;
    private String name;
    private String origin;
    private String value;

    RecordsQuery(RuntimeService parent, String name, String origin, String value) {
        this.parent = parent;
        this.name = name;
        this.origin = origin;
        this.value = value;
    }

    @Override
    public final Object call() {
        this.parent.runtime.assertInitialized();
        return this.parent.runtime.getDataStore().queryRecords(this.name, this.origin, this.value);
    }
}
