// Stand-in for the charting library's line data set, under the name and field names the result screen uses.
package app.core;

import java.util.ArrayList;
import java.util.List;

public class LineSeries extends LineDataSet {
    public ArrayList<Integer> mCircleColors = new ArrayList<>();
    /** Circle radius in pixels. */
    public float circleSize = DisplayUtils.dpToPx(4f);
    /** Smooth curves between the points instead of straight lines. */
    public boolean drawCubic = false;
    /** Kept as set; the chart does no highlighting. */
    public boolean highlightEnabled = true;
    public ResultValueFormatter valueFormatter;

    public LineSeries(List<Model> entries, String label) {
        super(entries, label);
    }

    @Override
    List<Integer> circleColorList() {
        return mCircleColors;
    }

    @Override
    float circleSize() {
        return circleSize;
    }

    @Override
    boolean cubic() {
        return drawCubic;
    }

    @Override
    String formatValue(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value) : String.valueOf(value);
    }
}
