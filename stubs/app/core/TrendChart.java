// Stand-in for the charting library's line chart view under the result screen's name (the waveform chart): adds clear, zoom and move.
package app.core;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;

public class TrendChart extends AxisChart {
    public TrendChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Drops the data; the zoom stays. */
    public void clear() {
        data = null;
        invalidate();
    }

    /** Scales by the factors around the pixel point (x, y). */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        RectF r = viewPort.contentRect;
        Matrix m = new Matrix(viewPort.matrix);
        m.postScale(scaleX, scaleY, x - r.left, y - r.bottom);
        viewPort.applyMatrix(m, this, true);
    }

    /** Brings the x value to the left edge; done at the next draw, when data and size are known. */
    public void moveViewToX(float x) {
        pendingLeftX = x;
        invalidate();
    }
}
