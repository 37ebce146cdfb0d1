// Stand-in for Google Fit's DataSet: data points of one source; the app reads the point list as ˊ.
package com.google.android.gms.fitness.data;

import java.util.List;

public final class DataSet {
    /** The points, oldest first. */
    public final List<DataPoint> ˊ;

    public DataSet(List<DataPoint> points) {
        this.ˊ = points;
    }
}
