// Stand-in for the icon-font library's drawable under the names the result dialog, its save task and the shop screen use.
package app.core;

import android.content.Context;

public class IconDrawable extends IconicDrawable {
    /** The result dialog's names for the intrinsic size; when set they win over sizeX/sizeY. */
    public int iconWidth = -1;
    public int iconHeight = -1;

    public IconDrawable(Context context) {
        super(context);
    }

    public IconDrawable(Context context, Glyph glyph) {
        super(context);
        icon(glyph);
    }

    @Override
    public IconDrawable icon(Glyph glyph) {
        super.icon(glyph);
        return this;
    }

    @Override
    public IconDrawable color(int color) {
        super.color(color);
        return this;
    }

    public IconDrawable tinted(int color) {
        return color(color);
    }

    @Override
    public int getIntrinsicWidth() {
        return iconWidth >= 0 ? iconWidth : sizeX;
    }

    @Override
    public int getIntrinsicHeight() {
        return iconHeight >= 0 ? iconHeight : sizeY;
    }
}
