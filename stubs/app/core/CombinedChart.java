// Stand-in for the charting library's combined chart: a bar/line chart that also draws candles (low to high per slot), reports flings and shows a marker for a tapped value.
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class CombinedChart extends BarLineChart {
    /** Told of flings over the chart. */
    public interface OnChartGestureListener {
        /**
         * The library's OnChartGestureListener also declares gesture start and end, long press,
         * double tap, single tap, scale and translate callbacks. Only the fling is reported here.
         */
        void onChartFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY);
    }

    /** The marker set by the app; shown for the selected value. */
    public MarkerView markerView;
    private OnChartGestureListener gestureListener;
    private CandleEntry selectedBar;
    private Model selectedPoint;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                select(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (gestureListener != null) {
                    gestureListener.onChartFling(e1, e2, velocityX, velocityY);
                }
                return true;
            }
        });
    }

    /** Extra room below the chart, in dp. */
    public void setExtraBottomOffset(float dp) {
        // This adds to the view's bottom padding, so each call grows it again. The library's
        // setExtraBottomOffset instead replaces a stored offset that feeds into the content
        // layout.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                getPaddingBottom() + Math.round(DisplayUtils.dpToPx(dp)));
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    public void setMarkerView(MarkerView marker) {
        markerView = marker;
        invalidate();
    }

    /** New data drops the selection. */
    @Override
    public void setData(LineData data) {
        selectedBar = null;
        selectedPoint = null;
        super.setData(data);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = touchEnabled && gestures.onTouchEvent(event);
        return super.onTouchEvent(event) || handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CandleData candles = candleData();
        if (candles == null || !data.hasPoints()) {
            return;
        }
        RectF r = viewPort.contentRect;
        int save = canvas.save();
        canvas.clipRect(r);
        for (CandleDataSet set : candles.dataSets) {
            for (CandleEntry e : set.entries) {
                drawCandle(canvas, set, e);
            }
        }
        canvas.restoreToCount(save);

        if (markerView != null && (selectedBar != null || selectedPoint != null)) {
            float[] pt = selectedBar != null
                    ? new float[]{selectedBar.x, Math.max(selectedBar.low, selectedBar.high)}
                    : new float[]{selectedPoint.x, selectedPoint.y};
            toPixels(pt, axisLeft);
            markerView.drawAt(canvas, pt[0], Math.max(r.top, Math.min(pt[1], r.bottom)));
        }
    }

    private CandleData candleData() {
        return data instanceof CombinedData ? ((CombinedData) data).candleData : null;
    }

    /** The shadow as a line from low to high, the body as a box from open to close (at least 2 px high); empty slots (all 0) draw nothing. */
    private void drawCandle(Canvas canvas, CandleDataSet set, CandleEntry e) {
        if (e.low == 0f && e.high == 0f && e.open == 0f && e.close == 0f) {
            return;
        }
        float[] pts = {
                e.x - 0.5f, Math.min(e.low, e.high),
                e.x + 0.5f, Math.max(e.low, e.high),
                e.x, Math.min(e.open, e.close),
                e.x, Math.max(e.open, e.close)
        };
        toPixels(pts, axisLeft);
        float slot = pts[2] - pts[0];
        float half = slot * (1f - set.barSpace) / 2f;
        float cx = (pts[0] + pts[2]) / 2f;

        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(DisplayUtils.dpToPx(1f));
        barPaint.setColor(set.shadowColor);
        canvas.drawLine(cx, pts[1], cx, pts[3], barPaint);

        float top = Math.min(pts[5], pts[7]);
        float bottom = Math.max(pts[5], pts[7]);
        if (bottom - top < 2f) {
            top -= 1f;
            bottom += 1f;
        }
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(set.color);
        canvas.drawRect(cx - half, top, cx + half, bottom, barPaint);
    }

    /**
     * Selects what is under the tap: a line point within 16 dp, else the candle whose slot holds
     * the tap; the marker gets its text. Elsewhere the selection is cleared.
     */
    private void select(float x, float y) {
        selectedBar = null;
        selectedPoint = null;
        RectF r = viewPort.contentRect;
        if (data == null || r.isEmpty() || !r.contains(x, y)) {
            invalidate();
            return;
        }
        // A line point is picked only within 16 dp of the tap. The library's highlighter defaults
        // to a maximum highlight distance of 500 dp.
        float best = DisplayUtils.dpToPx(16f);
        for (LineDataSet set : data.entries) {
            for (Model e : set.entries) {
                float[] pt = {e.x, e.y};
                toPixels(pt, axisLeft);
                float d = (float) Math.hypot(pt[0] - x, pt[1] - y);
                if (d <= best) {
                    best = d;
                    selectedPoint = e;
                }
            }
        }
        CandleData candles = candleData();
        if (selectedPoint == null && candles != null) {
            for (CandleDataSet set : candles.dataSets) {
                for (CandleEntry e : set.entries) {
                    float[] pt = {e.x - 0.5f, 0f, e.x + 0.5f, 0f};
                    toPixels(pt, axisLeft);
                    if (x >= pt[0] && x < pt[2]) {
                        selectedBar = e;
                    }
                }
            }
        }
        if (markerView != null && (selectedBar != null || selectedPoint != null)) {
            markerView.refreshContent(selectedBar, selectedPoint);
        }
        invalidate();
    }
}
