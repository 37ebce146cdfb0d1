// Stand-in for Google Fit's DataSource: where points come from.
package com.google.android.gms.fitness.data;

public final class DataSource {
    /** The type of the points this source gives. */
    public final DataType dataType;

    public DataSource(DataType dataType) {
        this.dataType = dataType;
    }
}
