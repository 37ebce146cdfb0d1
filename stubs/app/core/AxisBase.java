// Stand-in for the charting library's axis base: the axis range, its limit lines and its label text.
package app.core;

import java.util.ArrayList;

public abstract class AxisBase extends ComponentBase {
    public final ArrayList<LimitLine> limitLines = new ArrayList<>();
    /** Set when the app fixed the bound; otherwise calcMinMax takes it from the data. */
    public boolean customMin = false;
    public boolean customMax = false;
    public float axisMinimum = 0f;
    public float axisMaximum = 0f;
    public float axisRange = 0f;

    public void setAxisMinimum(float min) {
        customMin = true;
        axisMinimum = min;
        axisRange = Math.abs(axisMaximum - axisMinimum);
    }

    public void setAxisMaximum(float max) {
        customMax = true;
        axisMaximum = max;
        axisRange = Math.abs(axisMaximum - axisMinimum);
    }

    /** Fixed bounds stay; a flat range is widened by 1 on each side. */
    public void calcMinMax(float dataMin, float dataMax) {
        float min = customMin ? axisMinimum : dataMin;
        float max = customMax ? axisMaximum : dataMax;
        if (max - min == 0f) {
            max += 1f;
            min -= 1f;
        }
        axisMinimum = min;
        axisMaximum = max;
        axisRange = Math.abs(max - min);
    }

    /** The longest label of the current range. */
    public String getLabel() {
        String low = formatLabel(axisMinimum);
        String high = formatLabel(axisMaximum);
        return low.length() >= high.length() ? low : high;
    }

    /** Room kept on each side of a label. */
    public float getPadding() {
        return xOffset;
    }

    /** Whole numbers without decimals, others with one. */
    String formatLabel(float value) {
        if (value == Math.round(value)) {
            return String.valueOf(Math.round(value));
        }
        return String.format(java.util.Locale.US, "%.1f", value);
    }
}
