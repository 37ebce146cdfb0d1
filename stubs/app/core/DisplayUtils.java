// Stand-in for the charting library's display helper: dp to pixels and text measuring with a Paint.
package app.core;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float getTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    /** Height of the text's ink bounds. */
    public static float getTextHeight(Paint paint, String text) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    /** Height of one line: ascent to descent. */
    public static float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /** Extra room between two lines beyond the font height. */
    public static float getLineSpacing(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (fm.bottom - fm.top) - (fm.descent - fm.ascent);
    }

    /** Width and height of the text as a pooled pair. */
    public static PooledPoint getTextSize(Paint paint, String text) {
        return PooledPoint.obtain(getTextWidth(paint, text), getTextHeight(paint, text));
    }
}
