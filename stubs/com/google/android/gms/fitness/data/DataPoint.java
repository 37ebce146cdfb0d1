// Stand-in for Google Fit's DataPoint: values over a time span.
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public final class DataPoint {
    /** The source, whose type names the values' fields. */
    public final DataSource dataSource;
    /** One value per field of the source's type, in the type's field order. */
    public final Value[] values;
    private final long startMillis;
    private final long endMillis;

    /** A point from startMillis to endMillis; equal times make an instant reading. */
    public DataPoint(DataSource source, long startMillis, long endMillis, float... values) {
        this.dataSource = source;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.values = new Value[values.length];
        for (int i = 0; i < values.length; i++) {
            this.values[i] = new Value(values[i]);
        }
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }
}
