// Stand-in for the charting library's line data set: the points of one line and how it is drawn.
package app.core;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {
    /** The points, as the app gave them. */
    public final List<Model> entries;
    public String label;
    /** Sizes in pixels. */
    public float lineWidth = DisplayUtils.dpToPx(1f);
    public float circleRadius = DisplayUtils.dpToPx(4f);
    public boolean drawValues = true;
    public boolean drawCircles = true;
    public boolean drawCircleHole = true;
    public boolean drawFilled = false;
    /** Circle colours, used in turn; empty or null: the line colour. */
    public ArrayList<Integer> circleColors = new ArrayList<>();
    public ChartValueFormatter valueFormatter;

    int color = Color.rgb(140, 234, 255);

    public LineDataSet(List<Model> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<Model>();
        this.label = label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    // What the chart reads; LineSeries keeps these under its own field names.

    List<Integer> circleColorList() {
        return circleColors;
    }

    float circleSize() {
        return circleRadius;
    }

    boolean cubic() {
        return false;
    }

    String formatValue(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value) : String.valueOf(value);
    }
}
