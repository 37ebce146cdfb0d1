/*
 * Draws a horizontal chart axis on a Canvas: labels on the top and/or bottom edge of the content
 * rectangle, vertical grid lines, the axis line, and vertical limit lines with optional labels.
 * Every draw path maps a float array of axis values through the transformer's value matrix, the
 * viewport's touch matrix and then the offset matrix to get pixel x positions. computeAxisValues
 * chooses the value range, hands it to the base class, then measures the longest label and stores
 * its sizes on the axis settings. Paths, clip rectangles and most point arrays are fields reused
 * between draws.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.List;

@SuppressWarnings("all")
public final class AxisRenderer extends BaseRenderer {

    /**
     * Holds one grid line at a time; it is reset before the loop and after each drawPath.
     */
    private Path gridPath;
    /**
     * Grid point pairs, reused across draws and reallocated in renderGridLines only when the entry
     * count no longer matches its length.
     */
    private float[] gridPositions;
    private RectF gridClipRect;

    private float[] labelPoints;

    private RectF limitClipRect;
    /**
     * Start and end of the current limit line: its pixel x at the content top, then at the content
     * bottom.
     */
    private float[] limitLinePoints;
    private Path limitLinePath;

    private AxisSettings axis;

    //Creates a new AxisRenderer
    public AxisRenderer(ZoomMatrix viewPortHandler, AxisSettings yAxis, ChartTransform trans) {
        super(viewPortHandler, trans, yAxis);
        gridPath = new Path();
        gridPositions = new float[2];
        gridClipRect = new RectF();
        labelPoints = new float[2];
        limitClipRect = new RectF();
        limitLinePoints = new float[4];
        limitLinePath = new Path();

        axis = yAxis;

        // Defaults of opaque black, centred text and 10dp; renderAxisLabels later replaces colour,
        // size and typeface from the axis settings, and computeLabelOffsets2 replaces size and
        // typeface.
        labelPaint.setColor(0xff000000);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(DisplayUtils.dpToPx(10f));
    }

    /**
     * Computes the axis values from the given range, or from the visible range when zoomed in.
     */
    @Override
    public void computeAxisValues(float minX, float maxX) {

        float min = minX;
        float max = maxX;

        // use the visible x-range unless fully zoomed out horizontally
        if (viewPortHandler.contentRect.width() > 10 &&
                (viewPortHandler.scaleX > viewPortHandler.minScaleX || viewPortHandler.minScaleX > 1f)) {
            // Reached only when the content is wider than 10 pixels and either zoomed in or
            // allowed a minimum x scale above 1; the top-left and top-right corners are
            // inverse-mapped to chart values and only their x is kept.
            PointD p1 = PointD.obtain(0, 0);
            transformer.inverseMapPoint(viewPortHandler.contentRect.left, viewPortHandler.contentRect.top, p1);
            PointD p2 = PointD.obtain(0, 0);
            transformer.inverseMapPoint(viewPortHandler.contentRect.right, viewPortHandler.contentRect.top, p2);

            min = (float) p1.x;
            max = (float) p2.x;

            PointD.recycle(p1);
            PointD.recycle(p2);
        }

        // Same two steps as the computeLabelOffsets override: the base computation over the chosen
        // range, then label measurement.
        super.computeLabelOffsets(min, max);

        computeLabelOffsets2();
    }

    @Override
    protected void computeLabelOffsets(float min, float max) {
        super.computeLabelOffsets(min, max);
        computeLabelOffsets2();
    }

    /**
     * draws the x-labels on the specified y-position
     */
    private void drawLabelsAt(Canvas c, float pos, PooledPointF anchor) {

        // One x,y pair per entry; only x is filled and read, y stays 0. Unlike gridPositions, this
        // array is allocated on every call.
        float[] positions = new float[axis.entryCount * 2];

        for (int i = 0; i < positions.length; i = i + 2) {
            // only fill x values
            positions[i] = axis.entries[i / 2];
        }

        // value -> pixel
        transformer.valueMatrix.mapPoints(positions);
        // After the value matrix come the viewport's touch matrix and then the offset matrix;
        // matrix products do not commute, so this order must match the other render methods.
        transformer.viewPortHandler.touchMatrix.mapPoints(positions);
        transformer.offsetMatrix.mapPoints(positions);

        for (int i = 0; i < positions.length; i += 2) {

            float x = positions[i];

            // skip labels outside the content area
            if (viewPortHandler.contentRect.left <= x + 1f
                    && viewPortHandler.contentRect.right >= (int) (x * 100f) / 100f - 1f) {
                // Reached when x lies within the content rect with a 1-pixel margin; the right
                // test truncates x to two decimals first, e.g. x=300.129 becomes 300.12, which
                // passes against right=299.2 since 299.12 ≤ 299.2.
                DisplayUtils.drawLabel(c, axis.getValueFormatter().format(axis.entries[i / 2]), x, pos, labelPaint, anchor);
            }

        }
    }

    /**
     * Measures the longest label with the axis typeface and size, takes the height of "Q" as label
     * height, and stores all four sizes rounded to whole pixels; the rotated size is obtained from
     * the plain width and height.
     */
    private void computeLabelOffsets2() {
        // calculate the needed size of the labels
        String longest = axis.getLongestLabel();
        labelPaint.setTypeface(axis.typeface);
        labelPaint.setTextSize(axis.getTextSize());
        PooledPoint labelSize = DisplayUtils.measureText(labelPaint, longest);
        float labelWidth = labelSize.x;
        float labelHeight = DisplayUtils.measureHeight(labelPaint, "Q");
        PooledPoint labelRotatedSize = DisplayUtils.obtainSize(labelWidth, labelHeight);

        axis.labelWidth = Math.round(labelWidth);
        axis.labelHeight = Math.round(labelHeight);
        axis.labelRotatedWidth = Math.round(labelRotatedSize.x);
        axis.labelRotatedHeight = Math.round(labelRotatedSize.y);

        PooledPoint.recycle(labelRotatedSize);
        PooledPoint.recycle(labelSize);

    }

    /**
     * Draws nothing when the axis or its labels are off. The anchor x is always 0.5; its y is 1
     * for labels on the top edge and 0 for the bottom edge.
     */
    public void renderAxisLabels(Canvas canvas) {

        if (!axis.enabled || !axis.drawLabels)
            return;

        float offset = axis.getLabelOffset();

        labelPaint.setTypeface(axis.typeface);

        labelPaint.setTextSize(axis.getTextSize());
        labelPaint.setColor(axis.labelColor);

        PooledPointF pointF = PooledPointF.obtain(0f, 0f);

        if (axis.position == AxisSettings.AxisPosition.TOP) {
            pointF.x = 0.5f;
            pointF.y = 1f;
            drawLabelsAt(canvas, viewPortHandler.contentRect.top - offset, pointF);

        } else if (axis.position == AxisSettings.AxisPosition.TOP_INSIDE) {
            pointF.x = 0.5f;
            pointF.y = 1f;
            // Inside placements move pos into the content rect by the offset plus the rotated
            // label height, e.g. top 50, offset 5, height 12 gives 67.
            drawLabelsAt(canvas, viewPortHandler.contentRect.top + offset + axis.labelRotatedHeight, pointF);

        } else if (axis.position == AxisSettings.AxisPosition.BOTTOM) {
            pointF.x = 0.5f;
            pointF.y = 0.0f;
            drawLabelsAt(canvas, viewPortHandler.contentRect.bottom + offset, pointF);

        } else if (axis.position == AxisSettings.AxisPosition.BOTTOM_INSIDE) {
            pointF.x = 0.5f;
            pointF.y = 0.0f;
            drawLabelsAt(canvas, viewPortHandler.contentRect.bottom - offset - axis.labelRotatedHeight, pointF);

        } else { // BOTH SIDED
            // Any other position, BOTH_SIDED included, draws two rows with the same pooled anchor,
            // so its fields are set again before each call.
            pointF.x = 0.5f;
            pointF.y = 1f;
            drawLabelsAt(canvas, viewPortHandler.contentRect.top - offset, pointF);
            pointF.x = 0.5f;
            pointF.y = 0.0f;
            drawLabelsAt(canvas, viewPortHandler.contentRect.bottom + offset, pointF);

        }

        PooledPointF.recycle(pointF);
    }

    /**
     * Skipped when grid lines are off or the axis is disabled; each line runs from the content
     * bottom to the top at one entry's pixel x.
     */
    public void renderGridLines(Canvas c) {

        if (!axis.drawGridLines || !axis.enabled)
            return;

        int clipRestoreCount = c.save();
        gridClipRect.set(viewPortHandler.contentRect);
        gridClipRect.inset(-axisSettings.clipInset, 0.f);
        c.clipRect(gridClipRect);


        if (gridPositions.length != axisSettings.entryCount * 2) {
            gridPositions = new float[axis.entryCount * 2];
        }

        float[] positions = gridPositions;

        for (int i = 0; i < positions.length; i += 2) {

            // only fill x values
            positions[i] = axis.entries[i / 2];
            positions[i + 1] = axis.entries[i / 2];
        }
        // value -> pixel
        transformer.valueMatrix.mapPoints(positions);
        transformer.viewPortHandler.touchMatrix.mapPoints(positions);
        transformer.offsetMatrix.mapPoints(positions);


        gridPaint.setColor(axis.gridColor);
        gridPaint.setStrokeWidth(axis.gridWidth);
        gridPaint.setPathEffect(null);

        gridPath.reset();
        for (int i = 0; i < positions.length; i += 2) {
            float x = positions[i];
            gridPath.moveTo(x, viewPortHandler.contentRect.bottom);
            gridPath.lineTo(x, viewPortHandler.contentRect.top);

            c.drawPath(gridPath, gridPaint);

            gridPath.reset();
        }

        c.restoreToCount(clipRestoreCount);


    }

    public void renderAxisLine(Canvas c) {

        if (!axis.drawAxisLine || !axis.enabled)
            return;

        axisLinePaint.setColor(axis.axisLineColor);
        axisLinePaint.setStrokeWidth(axis.axisLineWidth);
        axisLinePaint.setPathEffect(null);

        if (axis.position == AxisSettings.AxisPosition.TOP
                || axis.position == AxisSettings.AxisPosition.TOP_INSIDE
                || axis.position == AxisSettings.AxisPosition.BOTH_SIDED) {
            c.drawLine(viewPortHandler.contentRect.left, viewPortHandler.contentRect.top, viewPortHandler.contentRect.right, viewPortHandler.contentRect.top, axisLinePaint);
        }

        if (axis.position == AxisSettings.AxisPosition.BOTTOM
                || axis.position == AxisSettings.AxisPosition.BOTTOM_INSIDE
                || axis.position == AxisSettings.AxisPosition.BOTH_SIDED) {
            c.drawLine(viewPortHandler.contentRect.left, viewPortHandler.contentRect.bottom, viewPortHandler.contentRect.right, viewPortHandler.contentRect.bottom, axisLinePaint);
        }

    }

    /**
     * Unlike the other render methods, this one does not check axis.enabled; it returns early only
     * for a null or empty limit list.
     */
    public void renderLimitLines(Canvas c) {

        List<LimitLine> limitLines = axis.limitLines;

        if (limitLines == null || limitLines.size() <= 0)
            return;

        float[] pts = labelPoints;
        pts[0] = 0;
        pts[1] = 0;

        for (int i = 0; i < limitLines.size(); i++) {

            LimitLine l = limitLines.get(i);

            // Disabled lines are skipped before the canvas is saved, keeping each save paired with
            // the restore at the end of the loop.
            if (!l.enabled)
                continue;

            int clipRestoreCount = c.save();
            limitClipRect.set(viewPortHandler.contentRect);
            // The clip is widened by the line width on each side so a line at the content edge
            // keeps its full stroke.
            limitClipRect.inset(-l.lineWidth, 0.f);
            c.clipRect(limitClipRect);

            // Only the limit's x is mapped; the line then spans the full content height at that
            // pixel x.
            pts[0] = l.limit;
            pts[1] = 0f;

            // value -> pixel
            transformer.valueMatrix.mapPoints(pts);
            transformer.viewPortHandler.touchMatrix.mapPoints(pts);
            transformer.offsetMatrix.mapPoints(pts);

            limitLinePoints[0] = pts[0];
            limitLinePoints[1] = viewPortHandler.contentRect.top;
            limitLinePoints[2] = pts[0];
            limitLinePoints[3] = viewPortHandler.contentRect.bottom;


            limitLinePath.reset();
            // create a path for the line to draw with
            limitLinePath.moveTo(limitLinePoints[0], limitLinePoints[1]);
            limitLinePath.lineTo(limitLinePoints[2], limitLinePoints[3]);

            limitPaint.setStyle(Paint.Style.STROKE);
            limitPaint.setColor(l.lineColor);
            limitPaint.setStrokeWidth(l.lineWidth);
            limitPaint.setPathEffect(l.pathEffect);

            c.drawPath(limitLinePath, limitPaint);

            // xOffset is used vertically, as the label's gap from the content top or bottom: 2
            // plus the label y offset, e.g. 2 + 3 = 5.
            float xOffset = 2.f + l.getLabelYOffset();

            String label = l.label;

            // if drawing the limit-value label is enabled
            if (label != null && !label.equals("")) {

                limitPaint.setStyle(l.labelStyle);
                limitPaint.setPathEffect(null);
                limitPaint.setColor(l.labelColor);
                limitPaint.setStrokeWidth(0.5f);
                limitPaint.setTextSize(l.getTextSize());

                // Horizontal gap between line and label: line width plus label x offset, e.g. 1 +
                // 4 places the text 5 pixels right of the line, or right-aligned 5 pixels left of
                // it for the left positions.
                float xOffsetWithPosition = l.lineWidth + l.getLabelXOffset();

                // Top placements add the measured label height so the text baseline sits below the
                // content top.
                if (l.labelPosition == LimitLine.LabelPosition.RIGHT_TOP) {

                    float labelLineHeight = DisplayUtils.measureHeight(limitPaint, label);
                    limitPaint.setTextAlign(Paint.Align.LEFT);
                    c.drawText(label, pts[0] + xOffsetWithPosition, viewPortHandler.contentRect.top + xOffset + labelLineHeight, limitPaint);
                } else if (l.labelPosition == LimitLine.LabelPosition.RIGHT_BOTTOM) {

                    limitPaint.setTextAlign(Paint.Align.LEFT);
                    c.drawText(label, pts[0] + xOffsetWithPosition, viewPortHandler.contentRect.bottom - xOffset, limitPaint);
                } else if (l.labelPosition == LimitLine.LabelPosition.LEFT_TOP) {

                    limitPaint.setTextAlign(Paint.Align.RIGHT);
                    float labelLineHeight = DisplayUtils.measureHeight(limitPaint, label);
                    c.drawText(label, pts[0] - xOffsetWithPosition, viewPortHandler.contentRect.top + xOffset + labelLineHeight, limitPaint);
                } else {

                    limitPaint.setTextAlign(Paint.Align.RIGHT);
                    c.drawText(label, pts[0] - xOffsetWithPosition, viewPortHandler.contentRect.bottom - xOffset, limitPaint);
                }
            }

            c.restoreToCount(clipRestoreCount);
        }

    }

}
