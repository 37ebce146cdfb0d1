// Stand-in for the icon-font library's drawable: paints a solid disc in the chosen color with the icon's initial cut out, in place of a font glyph.
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class IconicDrawable extends Drawable {
    /** An icon of one of the icon sets; the icon enums implement it. */
    public interface Glyph {
        String name();
    }

    public final Context context;
    /** Intrinsic size in pixels; -1 leaves it to the bounds. */
    public int sizeX = -1;
    public int sizeY = -1;

    private Glyph glyph;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IconicDrawable(Context context) {
        this.context = context;
        paint.setColor(Color.BLACK);
        letterPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        letterPaint.setTextAlign(Paint.Align.CENTER);
        letterPaint.setFakeBoldText(true);
    }

    public IconicDrawable icon(Glyph glyph) {
        this.glyph = glyph;
        invalidateSelf();
        return this;
    }

    public IconicDrawable color(int color) {
        paint.setColor(color);
        invalidateSelf();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (b.isEmpty()) {
            return;
        }
        float radius = Math.min(b.width(), b.height()) / 2f;
        // A layer of its own, so the cut-out letter clears only the disc.
        int saved = canvas.saveLayer(b.left, b.top, b.right, b.bottom, null);
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius, paint);
        if (glyph != null) {
            letterPaint.setTextSize(radius * 1.2f);
            float baseline = b.exactCenterY() - (letterPaint.descent() + letterPaint.ascent()) / 2f;
            canvas.drawText(initial(glyph), b.exactCenterX(), baseline, letterPaint);
        }
        canvas.restoreToCount(saved);
    }

    /** "faw_trash_o" gives "T": the first letter after the set prefix. */
    private static String initial(Glyph glyph) {
        String name = glyph.name();
        int start = name.indexOf('_') + 1;
        return start < name.length() ? name.substring(start, start + 1).toUpperCase() : "";
    }

    @Override
    public int getIntrinsicWidth() {
        return sizeX;
    }

    @Override
    public int getIntrinsicHeight() {
        return sizeY;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
