// Stand-in for the charting library's limit line: a line across the chart at one axis value, with a text label.
package app.core;

import android.graphics.Color;
import android.graphics.DashPathEffect;

public class LimitLine extends ComponentBase {
    public final float limit;
    public final String label;
    /** Width in pixels. */
    public float lineWidth = DisplayUtils.dpToPx(2f);
    public int lineColor = Color.RED;
    /** Null draws a solid line. */
    public DashPathEffect dashPathEffect;
    /** RIGHT_TOP puts the label above the line at the right end; other values at the left end. */
    public int labelPosition = LabelPosition.RIGHT_TOP;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public static final class LabelPosition {
        public static final int RIGHT_TOP = 3;

        private LabelPosition() {
        }
    }
}
