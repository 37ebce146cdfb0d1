// Stand-in for the charting library's bar/line chart base: a View that draws its data sets as lines on a Canvas, with axes, limit lines, legend, drag and pinch zoom.
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import java.util.ArrayList;
import java.util.List;

public class BarLineChart extends TouchHost {
    public YAxis axisLeft = new YAxis();
    public final YAxis axisRight = new YAxis();
    public final XAxisLabelStyle xAxis = new XAxisLabelStyle();

    /**
     * The grid background starts on here, while the library's BarLineChartBase starts with it off;
     * both fill it with the same light grey.
     */
    boolean drawGridBackground = true;
    boolean dragEnabled = true;
    boolean scaleXEnabled = true;
    boolean scaleYEnabled = true;
    /** With pinch zoom both axes scale together; without it only along the wider finger spread. */
    boolean pinchZoom = false;
    /** An x value to bring to the left edge at the next draw (NaN: none). */
    float pendingLeftX = Float.NaN;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final ScaleGestureDetector scaleDetector;
    private float lastTouchX;
    private float lastTouchY;

    public BarLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float sx = scaleXEnabled ? factor : 1f;
                float sy = scaleYEnabled ? factor : 1f;
                if (!pinchZoom && scaleXEnabled && scaleYEnabled) {
                    if (detector.getCurrentSpanX() > detector.getCurrentSpanY()) {
                        sy = 1f;
                    } else {
                        sx = 1f;
                    }
                }
                RectF r = viewPort.contentRect;
                Matrix m = new Matrix(viewPort.matrix);
                m.postScale(sx, sy, detector.getFocusX() - r.left, detector.getFocusY() - r.bottom);
                viewPort.applyMatrix(m, BarLineChart.this, true);
                return true;
            }
        });
    }

    public XAxisLabelStyle getXAxis() {
        return xAxis;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return super.onTouchEvent(event);
        }
        if (scaleXEnabled || scaleYEnabled) {
            scaleDetector.onTouchEvent(event);
        }
        // The library's touch listener also zooms in on a double tap and lets a drag coast on
        // after release by default. This stub does neither: a drag moves the chart only while the
        // finger moves.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragEnabled && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    Matrix m = new Matrix(viewPort.matrix);
                    m.postTranslate(event.getX() - lastTouchX, event.getY() - lastTouchY);
                    viewPort.applyMatrix(m, this, true);
                }
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || !data.hasPoints()) {
            drawNoData(canvas);
            return;
        }
        // Minimum and maximum are recomputed on every draw here. The library works them out when
        // the data is set or notifyDataSetChanged is called, and on each draw only when
        // auto-scaling of min and max is on.
        data.calcMinMax();
        axisLeft.calcMinMax(data.yMin, data.yMax);
        axisRight.calcMinMax(data.yMin, data.yMax);
        xAxis.calcMinMax(data.xMin, data.xMax);

        float legendHeight = prepareLegend();
        layoutContent(legendHeight);
        RectF r = viewPort.contentRect;
        // The zoom is clamped again for the current size.
        viewPort.applyMatrix(new Matrix(viewPort.matrix), this, false);
        if (!Float.isNaN(pendingLeftX)) {
            moveToLeftEdge(pendingLeftX);
            pendingLeftX = Float.NaN;
        }

        if (drawGridBackground) {
            fillPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(r, fillPaint);
        }

        // No grid lines are drawn inside the content area, though the library's axes draw their
        // grid lines by default.
        int save = canvas.save();
        canvas.clipRect(r);
        for (LineDataSet set : data.entries) {
            drawSet(canvas, set);
        }
        drawLimitLines(canvas, axisLeft, false);
        drawLimitLines(canvas, axisRight, false);
        drawLimitLines(canvas, xAxis, true);
        canvas.restoreToCount(save);

        drawYLabels(canvas, axisLeft, true);
        drawYLabels(canvas, axisRight, false);
        drawXLabels(canvas);
        drawLegend(canvas, legendHeight);
        drawDescription(canvas);
    }

    /** Maps (x, y) value pairs to pixels: the axis ranges fill the content area, then the zoom applies. */
    void toPixels(float[] pts, AxisBase yAxis) {
        RectF r = viewPort.contentRect;
        float xRange = xAxis.axisRange == 0f ? 1f : xAxis.axisRange;
        float yRange = yAxis.axisRange == 0f ? 1f : yAxis.axisRange;
        // Local coordinates: x from the left edge, y upwards from the bottom edge (negative).
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = (pts[i] - xAxis.axisMinimum) / xRange * r.width();
            pts[i + 1] = -(pts[i + 1] - yAxis.axisMinimum) / yRange * r.height();
        }
        viewPort.matrix.mapPoints(pts);
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] += r.left;
            pts[i + 1] += r.bottom;
        }
    }

    /** Pans so that the x value sits at the left edge of the content area. */
    void moveToLeftEdge(float x) {
        float[] pt = {x, axisLeft.axisMinimum};
        toPixels(pt, axisLeft);
        Matrix m = new Matrix(viewPort.matrix);
        m.postTranslate(viewPort.contentRect.left - pt[0], 0f);
        viewPort.applyMatrix(m, this, false);
    }

    private void drawNoData(Canvas canvas) {
        if (noDataText == null || noDataText.length() == 0) {
            return;
        }
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(DisplayUtils.dpToPx(12f));
        textPaint.setTypeface(null);
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
    }

    /** Fills the legend's entries from the data sets and returns the height it needs (0 when hidden). */
    private float prepareLegend() {
        if (!legend.enabled) {
            return 0f;
        }
        List<MarkerStyle> entries = new ArrayList<>();
        for (LineDataSet set : data.entries) {
            entries.add(new MarkerStyle(set.label, legend.form, Float.NaN));
        }
        legend.entries = entries.toArray(new MarkerStyle[0]);
        setTextStyle(legend);
        legend.computeSize(textPaint, viewPort);
        return legend.neededHeight;
    }

    private void layoutContent(float legendHeight) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (legend.enabled && !legend.drawInside) {
            if (legend.verticalAlign == Legend.VerticalAlignment.TOP) {
                top += legendHeight;
            } else {
                bottom -= legendHeight;
            }
        }
        if (axisLeft.enabled && axisLeft.labelPosition != YAxis.LabelPosition.INSIDE_CHART) {
            setTextStyle(axisLeft);
            left += textPaint.measureText(axisLeft.getLabel()) + 2 * axisLeft.xOffset;
        }
        if (axisRight.enabled && axisRight.labelPosition != YAxis.LabelPosition.INSIDE_CHART) {
            setTextStyle(axisRight);
            right -= textPaint.measureText(axisRight.getLabel()) + 2 * axisRight.xOffset;
        }
        if (xAxis.enabled) {
            setTextStyle(xAxis);
            float h = DisplayUtils.getFontHeight(textPaint) + xAxis.yOffset;
            if (xAxis.position == XAxisLabelStyle.LabelPosition.BOTTOM) {
                bottom -= h;
            } else {
                top += h;
            }
        }
        viewPort.contentRect.set(left, top, Math.max(left, right), Math.max(top, bottom));
    }

    private void drawSet(Canvas canvas, LineDataSet set) {
        int count = set.entries.size();
        int shown = (int) Math.ceil(count * Math.max(0f, Math.min(1f, phaseX)));
        if (shown == 0) {
            return;
        }
        float[] pts = new float[shown * 2];
        for (int i = 0; i < shown; i++) {
            Model e = set.entries.get(i);
            pts[2 * i] = e.x;
            pts[2 * i + 1] = axisLeft.axisMinimum + (e.y - axisLeft.axisMinimum) * phaseY;
        }
        toPixels(pts, axisLeft);

        path.reset();
        path.moveTo(pts[0], pts[1]);
        for (int i = 1; i < shown; i++) {
            float px = pts[2 * i - 2], py = pts[2 * i - 1];
            float x = pts[2 * i], y = pts[2 * i + 1];
            if (set.cubic()) {
                float mid = (px + x) / 2f;
                path.cubicTo(mid, py, mid, y, x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        if (set.drawFilled) {
            Path fill = new Path(path);
            fill.lineTo(pts[2 * shown - 2], viewPort.contentRect.bottom);
            fill.lineTo(pts[0], viewPort.contentRect.bottom);
            fill.close();
            fillPaint.setColor(set.color);
            fillPaint.setAlpha(85);
            canvas.drawPath(fill, fillPaint);
        }
        linePaint.setColor(set.color);
        linePaint.setStrokeWidth(set.lineWidth);
        linePaint.setPathEffect(null);
        canvas.drawPath(path, linePaint);

        if (set.drawCircles) {
            List<Integer> colors = set.circleColorList();
            float radius = set.circleSize();
            for (int i = 0; i < shown; i++) {
                int color = colors != null && !colors.isEmpty() ? colors.get(i % colors.size()) : set.color;
                fillPaint.setColor(color);
                canvas.drawCircle(pts[2 * i], pts[2 * i + 1], radius, fillPaint);
                if (set.drawCircleHole) {
                    fillPaint.setColor(Color.WHITE);
                    canvas.drawCircle(pts[2 * i], pts[2 * i + 1], radius / 2f, fillPaint);
                }
            }
        }

        if (set.drawValues) {
            textPaint.setColor(set.color);
            textPaint.setTextSize(DisplayUtils.dpToPx(9f));
            textPaint.setTypeface(data.valueTypeface);
            textPaint.setTextAlign(Paint.Align.CENTER);
            float above = set.drawCircles ? set.circleSize() : 0f;
            for (int i = 0; i < shown; i++) {
                String text = set.formatValue(set.entries.get(i).y);
                canvas.drawText(text, pts[2 * i], pts[2 * i + 1] - above - DisplayUtils.dpToPx(3f), textPaint);
            }
        }
    }

    /** Horizontal lines for a y axis, vertical ones for the x axis, each with its label. */
    private void drawLimitLines(Canvas canvas, AxisBase axis, boolean vertical) {
        RectF r = viewPort.contentRect;
        for (LimitLine l : axis.limitLines) {
            if (!l.enabled) {
                continue;
            }
            float[] pt = vertical ? new float[]{l.limit, axisLeft.axisMinimum} : new float[]{xAxis.axisMinimum, l.limit};
            toPixels(pt, vertical ? axisLeft : axis);
            path.reset();
            if (vertical) {
                path.moveTo(pt[0], r.top);
                path.lineTo(pt[0], r.bottom);
            } else {
                path.moveTo(r.left, pt[1]);
                path.lineTo(r.right, pt[1]);
            }
            linePaint.setColor(l.lineColor);
            linePaint.setStrokeWidth(l.lineWidth);
            linePaint.setPathEffect(l.dashPathEffect);
            canvas.drawPath(path, linePaint);
            linePaint.setPathEffect(null);

            if (l.label == null || l.label.length() == 0) {
                continue;
            }
            setTextStyle(l);
            float gap = l.lineWidth + l.xOffset;
            boolean right = l.labelPosition == LimitLine.LabelPosition.RIGHT_TOP;
            textPaint.setTextAlign(right ? Paint.Align.RIGHT : Paint.Align.LEFT);
            if (vertical) {
                float y = r.top + l.yOffset + DisplayUtils.getTextHeight(textPaint, l.label);
                canvas.drawText(l.label, right ? pt[0] - gap : pt[0] + gap, y, textPaint);
            } else {
                canvas.drawText(l.label, right ? r.right - gap : r.left + gap, pt[1] - gap, textPaint);
            }
        }
    }

    /** Six evenly spaced values of the axis range, at the left or right edge. */
    private void drawYLabels(Canvas canvas, YAxis axis, boolean leftSide) {
        if (!axis.enabled) {
            return;
        }
        RectF r = viewPort.contentRect;
        setTextStyle(axis);
        boolean inside = axis.labelPosition == YAxis.LabelPosition.INSIDE_CHART;
        float x;
        if (leftSide) {
            textPaint.setTextAlign(inside ? Paint.Align.LEFT : Paint.Align.RIGHT);
            x = inside ? r.left + axis.xOffset : r.left - axis.xOffset;
        } else {
            textPaint.setTextAlign(inside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            x = inside ? r.right - axis.xOffset : r.right + axis.xOffset;
        }
        float half = DisplayUtils.getFontHeight(textPaint) / 2f;
        // Values are exact fifths of the axis range. For a range of 0 to 7, that gives 0, 1.4,
        // 2.8, 4.2, 5.6 and 7. The library instead rounds the label interval to a value with one
        // significant digit, so its labels can differ in count and position.
        for (int i = 0; i <= 5; i++) {
            float value = axis.axisMinimum + axis.axisRange * i / 5f;
            float[] pt = {xAxis.axisMinimum, value};
            toPixels(pt, axis);
            if (pt[1] < r.top - 1f || pt[1] > r.bottom + 1f) {
                continue;
            }
            canvas.drawText(axis.formatLabel(value), x, pt[1] + half - textPaint.descent(), textPaint);
        }
    }

    /**
     * Whole x values, about six of them, above or below the content area. With slot labels in the
     * data, slot i shows label i, as many as fit side by side.
     */
    private void drawXLabels(Canvas canvas) {
        if (!xAxis.enabled) {
            return;
        }
        RectF r = viewPort.contentRect;
        setTextStyle(xAxis);
        textPaint.setTextAlign(Paint.Align.CENTER);
        float step = Math.max(1f, (float) Math.ceil(xAxis.axisRange / 6f));
        List<String> labels = data instanceof CombinedData ? ((CombinedData) data).xLabels : null;
        if (labels != null && !labels.isEmpty()) {
            float widest = 0f;
            for (String label : labels) {
                widest = Math.max(widest, textPaint.measureText(label));
            }
            float[] unit = {0f, 0f, 1f, 0f};
            toPixels(unit, axisLeft);
            float slotWidth = Math.abs(unit[2] - unit[0]);
            step = slotWidth > 0f ? Math.max(1f, (float) Math.ceil((widest + DisplayUtils.dpToPx(4f)) / slotWidth)) : 1f;
        }
        float y = xAxis.position == XAxisLabelStyle.LabelPosition.BOTTOM
                ? r.bottom + xAxis.yOffset - textPaint.ascent()
                : r.top - xAxis.yOffset - textPaint.descent();
        for (float value = (float) Math.ceil(xAxis.axisMinimum); value <= xAxis.axisMaximum; value += step) {
            float[] pt = {value, axisLeft.axisMinimum};
            toPixels(pt, axisLeft);
            if (pt[0] < r.left - 1f || pt[0] > r.right + 1f) {
                continue;
            }
            int slot = (int) value;
            boolean labelled = labels != null && slot >= 0 && slot < labels.size();
            canvas.drawText(labelled ? labels.get(slot) : xAxis.formatLabel(value), pt[0], y, textPaint);
        }
    }

    /** One row (or, when vertical, one column) of forms and labels at the legend's place. */
    private void drawLegend(Canvas canvas, float legendHeight) {
        if (!legend.enabled || legend.entries.length == 0) {
            return;
        }
        setTextStyle(legend);
        textPaint.setTextAlign(Paint.Align.LEFT);
        float formSize = DisplayUtils.dpToPx(legend.formSize);
        float formGap = DisplayUtils.dpToPx(legend.formToTextSpace);
        float entryGap = DisplayUtils.dpToPx(legend.xEntrySpace);
        float lineHeight = DisplayUtils.getFontHeight(textPaint);
        boolean vertical = legend.orientation == Legend.Orientation.VERTICAL;

        float x;
        if (legend.horizontalAlign == Legend.HorizontalAlignment.RIGHT) {
            x = getWidth() - getPaddingRight() - legend.xOffset - legend.neededWidth;
        } else if (legend.horizontalAlign == Legend.HorizontalAlignment.CENTER) {
            x = (getWidth() - legend.neededWidth) / 2f;
        } else {
            x = getPaddingLeft() + legend.xOffset;
        }
        float top;
        if (legend.verticalAlign == Legend.VerticalAlignment.TOP) {
            top = getPaddingTop();
        } else if (legend.verticalAlign == Legend.VerticalAlignment.CENTER) {
            top = (getHeight() - legendHeight) / 2f;
        } else {
            top = getHeight() - getPaddingBottom() - legendHeight;
        }
        float baseline = top - textPaint.ascent();

        float startX = x;
        for (int i = 0; i < legend.entries.length; i++) {
            MarkerStyle entry = legend.entries[i];
            int color = data.entries.get(i).color;
            float centerY = baseline - lineHeight / 2f + textPaint.descent();
            if (drawForm(canvas, entry.form, x, centerY, formSize, color)) {
                x += formSize + formGap;
            }
            if (entry.label != null) {
                canvas.drawText(entry.label, x, baseline, textPaint);
                x += textPaint.measureText(entry.label) + entryGap;
            }
            if (vertical) {
                x = startX;
                baseline += lineHeight;
            }
        }
    }

    /** Draws the legend form; false when the form takes no room. */
    private boolean drawForm(Canvas canvas, int form, float x, float centerY, float size, int color) {
        if (form == Legend.LegendForm.NONE) {
            return false;
        }
        fillPaint.setColor(color);
        if (form == Legend.LegendForm.CIRCLE) {
            canvas.drawCircle(x + size / 2f, centerY, size / 2f, fillPaint);
        } else if (form == Legend.LegendForm.LINE) {
            linePaint.setColor(color);
            linePaint.setStrokeWidth(DisplayUtils.dpToPx(legend.formLineWidth));
            linePaint.setPathEffect(null);
            canvas.drawLine(x, centerY, x + size, centerY, linePaint);
        } else if (form != Legend.LegendForm.EMPTY) {
            canvas.drawRect(x, centerY - size / 2f, x + size, centerY + size / 2f, fillPaint);
        }
        return true;
    }

    private void drawDescription(Canvas canvas) {
        if (description == null || description.text == null || description.text.length() == 0) {
            return;
        }
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(DisplayUtils.dpToPx(8f));
        textPaint.setTypeface(null);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        float margin = DisplayUtils.dpToPx(5f);
        canvas.drawText(description.text, getWidth() - getPaddingRight() - margin,
                getHeight() - getPaddingBottom() - margin, textPaint);
    }

    private void setTextStyle(ComponentBase component) {
        textPaint.setColor(component.textColor);
        textPaint.setTextSize(component.textSize);
        textPaint.setTypeface(component.typeface);
    }
}
