package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;

/**
 * Helper class for drawing shaped information
 *
 */
public final class ShapeDrawer extends ChartRenderer {

    /**
     * the paint for drawing the actual text
     */
    public Paint textPaint;

    /**
     * buffer for storing metrics
     */
    public Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    /**
     * the entries that are drawn in the legend
     */
    public ArrayList<MarkerStyle> entries = new ArrayList<>(16);

    /**
     * the style and all configuration flags
     */
    public ChartLegend style;

    /**
     * the paint for the painting of the color forms
     */
    private Paint fillPaint;

    /**
     * path for the line-form
     */
    private Path path = new Path();

    /**
     * Constructor
     *
     * @param viewPortHandler constraints for drawing
     */
    public ShapeDrawer(ZoomMatrix viewPortHandler, ChartLegend style) {
        super(viewPortHandler);

        this.style = style;

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(DisplayUtils.dpToPx(9f));
        textPaint.setTextAlign(Paint.Align.LEFT);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws one legend marker with its left edge at x and centred vertically on y.
     */
    public final void drawMarker(Canvas canvas, float x, float y, MarkerStyle markerStyle, ChartLegend legend) {
        int form = markerStyle.form;
        // these colors mean that no form is drawn
        if (markerStyle.color == 1122868 || markerStyle.color == 1122867 || markerStyle.color == 0) {
            return;
        }

        // Restoring to this count at the end leaves the canvas save stack as it was found.
        int formSaveCount = canvas.save();
        // DEFAULT uses the legend's anchor instead.
        if (form == ChartLegend.Anchor.DEFAULT) {
            form = legend.anchor;
        }

        fillPaint.setColor(markerStyle.color);

        // NaN in the marker means the legend's size is used. The size is in dp, and half of it in
        // pixels is the radius or half-height.
        float formSize = DisplayUtils.dpToPx(Float.isNaN(markerStyle.formSize) ? legend.formSize : markerStyle.formSize);
        float half = formSize / 2f;

        // forms is indexed by form - 1, so form, including the legend's anchor, must be 1 or more.
        // Codes 1 and 2 draw nothing.
        switch (ShapeMapping.forms[form - 1]) {
            case 1:
            case 2:
                break;
            case 3:
            case 4:
                // fillPaint is shared, and case 6 leaves it as STROKE, so each branch sets its own
                // style.
                fillPaint.setStyle(Paint.Style.FILL);
                // The centre is moved right by half, so the circle covers x to x + formSize like
                // the square does.
                canvas.drawCircle(x + half, y, half, fillPaint);
                break;

            case 5:
                fillPaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(x, y - half, x + formSize, y + half, fillPaint);
                break;

            case 6:

                // Falls back to legend.formLineWidth when the marker gives no line width.
                float formLineWidth = DisplayUtils.dpToPx(Float.isNaN(markerStyle.formLineWidth) ? legend.formLineWidth : markerStyle.formLineWidth);
                fillPaint.setStyle(Paint.Style.STROKE);
                fillPaint.setStrokeWidth(formLineWidth);
                // Clears any earlier path effect so the line is drawn solid.
                fillPaint.setPathEffect(null);
                // The path is reused across calls, so earlier segments are dropped first.
                path.reset();

                path.moveTo(x, y);
                path.lineTo(x + formSize, y);
                canvas.drawPath(path, fillPaint);
                break;
        }

        canvas.restoreToCount(formSaveCount);
    }
}
