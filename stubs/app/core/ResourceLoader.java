// Stand-in for appcompat's resources helper: drawables and color lists by resource id, through the framework Context.
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

final class ResourceLoader {
    private ResourceLoader() {
    }

    static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }

    static ColorStateList getColorStateList(Context context, int resId) {
        return context.getColorStateList(resId);
    }
}
