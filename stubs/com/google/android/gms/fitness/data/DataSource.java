// Stand-in for Google Fit's DataSource: where points come from; the app reads only its data type, shrunk to ˊ.
package com.google.android.gms.fitness.data;

public final class DataSource {
    /** The type of the points this source gives. */
    public final DataType ˊ;

    public DataSource(DataType dataType) {
        this.ˊ = dataType;
    }
}
