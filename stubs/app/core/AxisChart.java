// Stand-in for the charting library's bar/line chart base, under the name the result screen uses: its left axis is a ValueAxis.
package app.core;

import android.content.Context;
import android.util.AttributeSet;

public class AxisChart extends BarLineChart {
    public AxisChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        axisLeft = new ValueAxis();
    }

    public ValueAxis getAxisLeft() {
        return (ValueAxis) axisLeft;
    }
}
