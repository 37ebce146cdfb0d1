/*
 * Maps a descendant view's bounds into a parent ViewGroup's coordinates. getDescendantRect builds
 * a matrix by walking up from the descendant, maps the rectangle through it and rounds the result
 * back to integers. The Matrix and RectF are reused per thread through ThreadLocal caches.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.ViewGroup;
import android.view.View;
import android.view.ViewParent;

public final class DescendantRectUtils {

    private static final ThreadLocal<Matrix> matrixCache = new ThreadLocal<>();
    private static final ThreadLocal<RectF> rectFCache = new ThreadLocal<>();

    public static void getDescendantRect(ViewGroup parent, View descendant, Rect out) {
        out.set(0, 0, descendant.getWidth(), descendant.getHeight());
        Matrix m = matrixCache.get();
        if (m == null) {
            m = new Matrix();
            matrixCache.set(m);
        } else {
            m.reset();
        }

        DescendantRectUtils.prepareMatrix(parent, descendant, m);

        RectF rectF = rectFCache.get();
        if (rectF == null) {
            rectF = new RectF();
            rectFCache.set(rectF);
        }

        rectF.set(out);
        m.mapRect(rectF);
        // Adding 0.5 before truncation rounds non-negative coordinates to the nearest integer, so
        // 12.6 becomes 13.
        out.set((int) (rectF.left + 0.5f), (int) (rectF.top + 0.5f),
                (int) (rectF.right + 0.5f), (int) (rectF.bottom + 0.5f));
    }

    private static void prepareMatrix(ViewParent parent, View child, Matrix matrix) {
        ViewParent p = child.getParent();
        if (p instanceof View && p != parent) {
            View vp = (View) p;
            // Recursing first puts the outer ancestor's transform on the matrix before this
            // view's, and each ancestor's scroll offset is subtracted.
            DescendantRectUtils.prepareMatrix(parent, vp, matrix);
            matrix.preTranslate(-vp.getScrollX(), -vp.getScrollY());
        }

        matrix.preTranslate(child.getLeft(), child.getTop());
        if (!child.getMatrix().isIdentity()) {
            matrix.preConcat(child.getMatrix());
        }
    }
}
