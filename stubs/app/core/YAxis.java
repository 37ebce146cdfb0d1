// Stand-in for the charting library's y axis: an axis whose labels sit outside (default) or inside the chart.
package app.core;

public class YAxis extends AxisBase {
    public int labelPosition = 0;

    public static final class LabelPosition {
        public static final int INSIDE_CHART = 1;

        private LabelPosition() {
        }
    }
}
