/*
 * Holds the pan and zoom transform for a view and keeps it within configured scale and translation
 * limits. panBy builds a shifted copy of the current matrix and hands it to applyMatrix.
 * applyMatrix stores it, clamps it through clampToBounds and optionally redraws the view.
 * clampToBounds reads and writes the matrix through a shared nine-value scratch array and records
 * the clamped scale and translation in fields.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;


public final class ZoomMatrix {
    /**
     * Reused by panBy so that each pan does not allocate a new Matrix.
     */
    private Matrix tempMatrix = new Matrix();
    /**
     * Uses the Matrix.getValues layout, where index 0 and 4 hold scale and index 2 and 5 hold
     * translation.
     */
    private float[] scratchValues = new float[9];
    private float transX = 0.0f;
    private float transY = 0.0f;
    public float maxTransX = 0.0f;
    public float maxTransY = 0.0f;
    public float minScaleX = 1.0f;
    public float maxScaleX = Float.MAX_VALUE;
    public float minScaleY = 1.0f;
    public float maxScaleY = Float.MAX_VALUE;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public RectF contentRect = new RectF();
    public float panX = 0.0f;
    public float panY = 0.0f;
    public final Matrix matrix = new Matrix();
    public float[] matrixValues = new float[9];

    // Moves the given point to the top-left corner of the content rect.
    public final void panBy(float[] point, View view) {
        Matrix m = this.tempMatrix;
        m.reset();
        m.set(this.matrix);
        // For example, a point at (150, 80) with the content rect's left at 10 and top at 20 gives
        // a post-translation of (-140, -60).
        m.postTranslate(-(point[0] - this.contentRect.left), -(point[1] - this.contentRect.top));
        applyMatrix(m, view, true);
    }

    public final Matrix applyMatrix(Matrix matrixParam, View view, boolean shouldEmitDraw) {
        this.matrix.set(matrixParam);
        clampToBounds(this.matrix, this.contentRect);
        if (shouldEmitDraw) {
            view.invalidate();
        }
        // The clamped result is copied back into the argument, so callers holding that matrix see
        // the limits applied.
        matrixParam.set(this.matrix);
        return matrixParam;
    }

    // Keeps scale and translation of the matrix within the configured limits.
    public final void clampToBounds(Matrix matrix, RectF rectF) {
        float left;
        float top;
        matrix.getValues(this.scratchValues);
        float translateX = this.scratchValues[2];
        float currentScaleX = this.scratchValues[0];
        float translateY = this.scratchValues[5];
        float currentScaleY = this.scratchValues[4];
        this.scaleX = Math.min(Math.max(this.minScaleX, currentScaleX), this.maxScaleX);
        this.scaleY = Math.min(Math.max(this.minScaleY, currentScaleY), this.maxScaleY);
        // With no rect, the extent is 0, so only maxTransX and maxTransY bound the translation.
        if (rectF != null) {
            left = rectF.width();
            top = rectF.height();
        } else {
            top = 0.0f;
            left = 0.0f;
        }
        // With maxTransX 0, a width of 100 and scaleX 2, transX stays within -100 to 0.
        float startTranslateX = -(this.maxTransX + (left * (this.scaleX - 1.0f)));
        float maxTranslateX = this.maxTransX;
        this.transX = Math.min(Math.max(translateX, startTranslateX), maxTranslateX);
        // The Y bounds run from -maxTransY up to maxTransY plus the extra scaled height, so with
        // height 100 and scaleY 2 the upper bound is 100.
        float maxTranslateY = this.maxTransY + (top * (this.scaleY - 1.0f));
        float minTranslateY = -this.maxTransY;
        this.transY = Math.max(Math.min(translateY, maxTranslateY), minTranslateY);
        this.scratchValues[2] = this.transX;
        this.scratchValues[0] = this.scaleX;
        this.scratchValues[5] = this.transY;
        this.scratchValues[4] = this.scaleY;
        // Only the scale and translation entries are rewritten, and the skew and perspective
        // entries keep their read values.
        matrix.setValues(this.scratchValues);
    }
}
