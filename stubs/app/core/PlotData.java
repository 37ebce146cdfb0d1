// Stand-in for the charting library's chart data: the data sets of a chart and the bounds of their points.
package app.core;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class PlotData {
    /** The data sets. */
    public final ArrayList<LineDataSet> entries = new ArrayList<>();

    Typeface valueTypeface;
    float xMin;
    float xMax;
    float yMin;
    float yMax;

    PlotData(List<? extends LineDataSet> dataSets) {
        if (dataSets != null) {
            entries.addAll(dataSets);
        }
        calcMinMax();
    }

    /** Typeface of the value texts. */
    public void setValueTypeface(Typeface typeface) {
        valueTypeface = typeface;
    }

    /** Bounds over all points; 0 when there are none. */
    public void calcMinMax() {
        boolean any = false;
        xMin = xMax = yMin = yMax = 0f;
        for (LineDataSet set : entries) {
            for (Model e : set.entries) {
                if (!any) {
                    xMin = xMax = e.x;
                    yMin = yMax = e.y;
                    any = true;
                    continue;
                }
                xMin = Math.min(xMin, e.x);
                xMax = Math.max(xMax, e.x);
                yMin = Math.min(yMin, e.y);
                yMax = Math.max(yMax, e.y);
            }
        }
    }

    public void notifyDataChanged() {
        calcMinMax();
    }

    /** Drops all data sets. */
    public void clear() {
        entries.clear();
        notifyDataChanged();
    }

    boolean hasPoints() {
        for (LineDataSet set : entries) {
            if (!set.entries.isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
