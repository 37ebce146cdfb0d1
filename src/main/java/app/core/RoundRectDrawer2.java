/*
 * Fills a rounded rectangle with canvas primitives: four quarter-circle arcs for the corners, top
 * and bottom strips between them, and a middle band, all drawn with one paint and the host's
 * shared cornerRect.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

final class RoundRectDrawer2 implements ShadowedRoundRect.Painter {
    final CardBackgroundImpl host;

    RoundRectDrawer2(CardBackgroundImpl host) {
        this.host = host;
    }

    @Override
    public final void draw(Canvas paramCanvas, RectF paramRectF, float paramFloat, Paint paramPaint) {
        // These are the straight edge lengths between corners; for a 100x60 rect with radius 8, f2
        // = 100 - 16 - 1 = 83 and f3 = 60 - 16 - 1 = 43.
        float f1 = 2.0F * paramFloat;
        float f2 = paramRectF.width() - f1 - 1.0F;
        float f3 = paramRectF.height() - f1 - 1.0F;
        // A radius under 1 skips the corners and strips, leaving only the middle band, which then
        // covers almost the whole rect.
        if (paramFloat >= 1.0F) {
            // Half a pixel is added to the radius, so with radius 8 each arc's box runs from -8.5
            // to 8.5 around the origin.
            float f4 = paramFloat + 0.5F;
            this.host.cornerRect.set(-f4, -f4, f4, f4);
            int j = paramCanvas.save();
            // The origin moves to the top-left corner centre; each later step translates along the
            // current x axis by an edge length and rotates 90 degrees, so the same 180 to 270
            // degree arc lands on the top-right, bottom-right and bottom-left corners in turn.
            paramCanvas.translate(paramRectF.left + f4, paramRectF.top + f4);
            paramCanvas.drawArc(this.host.cornerRect, 180.0F, 90.0F, true, paramPaint);
            paramCanvas.translate(f2, 0.0F);
            paramCanvas.rotate(90.0F);
            paramCanvas.drawArc(this.host.cornerRect, 180.0F, 90.0F, true, paramPaint);
            paramCanvas.translate(f3, 0.0F);
            paramCanvas.rotate(90.0F);
            paramCanvas.drawArc(this.host.cornerRect, 180.0F, 90.0F, true, paramPaint);
            paramCanvas.translate(f2, 0.0F);
            paramCanvas.rotate(90.0F);
            paramCanvas.drawArc(this.host.cornerRect, 180.0F, 90.0F, true, paramPaint);
            // Restores the saved state so these translations and rotations do not carry over to
            // the rectangles below.
            paramCanvas.restoreToCount(j);
            // The top and bottom strips reach one pixel past the arc centres on each side, so they
            // overlap the arcs.
            paramCanvas.drawRect(paramRectF.left + f4 - 1.0F, paramRectF.top, 1.0F + (paramRectF.right - f4), paramRectF.top + f4, paramPaint);
            paramCanvas.drawRect(paramRectF.left + f4 - 1.0F, paramRectF.bottom - f4, 1.0F + (paramRectF.right - f4), paramRectF.bottom, paramPaint);
        }
        // The middle band spans the full width from top plus radius to bottom minus radius.
        paramCanvas.drawRect(paramRectF.left, paramRectF.top + paramFloat, paramRectF.right, paramRectF.bottom - paramFloat, paramPaint);
    }
}
