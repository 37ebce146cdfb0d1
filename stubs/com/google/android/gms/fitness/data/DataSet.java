// Stand-in for Google Fit's DataSet: data points of one source.
package com.google.android.gms.fitness.data;

import java.util.List;

public final class DataSet {
    /** The points, oldest first. */
    public final List<DataPoint> dataPoints;

    public DataSet(List<DataPoint> points) {
        this.dataPoints = points;
    }
}
