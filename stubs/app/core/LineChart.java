// Stand-in for the charting library's line chart view (the history screen's trend chart).
package app.core;

import android.content.Context;
import android.util.AttributeSet;

public class LineChart extends BarLineChart {
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
