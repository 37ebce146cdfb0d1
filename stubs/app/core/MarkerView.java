// Stand-in for the charting library's marker view: a small text box that the chart draws above the selected value.
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public abstract class MarkerView extends TextView {
    /** The chart it is drawn in; keeps the box inside the chart's bounds. */
    BarLineChart chartView;

    public MarkerView(Context context) {
        super(context);
        setBackgroundColor(Color.argb(220, 33, 33, 33));
        setTextColor(Color.WHITE);
        int pad = Math.round(DisplayUtils.dpToPx(6f));
        setPadding(pad, pad / 2, pad, pad / 2);
    }

    public void setChartView(BarLineChart chart) {
        chartView = chart;
    }

    /** Sets the text for the selected value: a candle of the chart (bar) or a point of a line (point); the other is null. */
    public abstract void refreshContent(CandleEntry bar, Model point);

    /** Draws the box centred above the pixel point (x, y). */
    void drawAt(Canvas canvas, float x, float y) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(spec, spec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        layout(0, 0, w, h);
        float left = x - w / 2f;
        float top = y - h - DisplayUtils.dpToPx(4f);
        if (chartView != null) {
            left = Math.max(0f, Math.min(left, chartView.getWidth() - w));
        }
        top = Math.max(0f, top);
        int save = canvas.save();
        canvas.translate(left, top);
        draw(canvas);
        canvas.restoreToCount(save);
    }
}
