/*
 * A Callable that checks the runtime is initialized and then asks the data store for all records
 * stored under the event metadata's name.
 */
package analytics;

import java.util.concurrent.Callable;

final class AllRecordsQuery implements Callable {
    private RuntimeService parent;
    private AppMetadata event;

    AllRecordsQuery(RuntimeService parent, AppMetadata event) {
        this.parent = parent;
        this.event = event;
    }

    @Override
    public final Object call() {
        this.parent.runtime.assertInitialized();
        return this.parent.runtime.getDataStore().queryAll(this.event.name);
    }
}
