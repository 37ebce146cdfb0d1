// Stand-in for appcompat's drawable manager: one instance that loads drawables through the framework Context.
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

final class DrawableManager {
    private static final DrawableManager instance = new DrawableManager();

    private DrawableManager() {
    }

    static DrawableManager getInstance() {
        return instance;
    }

    /** With failIfNotKnown false, an unknown id gives null instead of throwing. */
    Drawable getDrawable(Context context, int resId, boolean failIfNotKnown) {
        try {
            return context.getDrawable(resId);
        } catch (Resources.NotFoundException e) {
            if (failIfNotKnown) {
                throw e;
            }
            return null;
        }
    }
}
