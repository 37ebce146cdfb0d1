package analytics;

import com.google.android.gms.measurement.AppMeasurement;

/**
 * A Runnable that updates the runtime Timer for an origin. A null name clears the entry by passing
 * null; otherwise it sends a new AppMeasurement.If holding the value, name and timestamp.
 */
final class TimerUpdate implements Runnable {
    private RuntimeService parent;
    private String name;
    private String origin;
    private String value;
    private long timestamp;

    TimerUpdate(RuntimeService parent, String name, String origin, String value, long timestamp) {
        this.parent = parent;
        this.name = name;
        this.origin = origin;
        this.value = value;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        // A null name means there is no property to store, so the origin's entry is updated with
        // null and value and timestamp are ignored.
        if (this.name == null) {
            this.parent.runtime.getTimer().update(this.origin, null);
            return;
        }
        // A fresh object on each run, so no state is shared between updates.
        AppMeasurement.If conditionalUserProperty = new AppMeasurement.If();
        conditionalUserProperty.ˎ = this.value;
        conditionalUserProperty.ˋ = this.name;
        conditionalUserProperty.ॱ = this.timestamp;
        this.parent.runtime.getTimer().update(this.origin, conditionalUserProperty);
    }
}
