// Stand-in for the support library's wrapped-drawable interface: a drawable around another one.
package app.core;

import android.graphics.drawable.Drawable;

interface TintableDrawable {
    Drawable getWrappedDrawable();

    void setWrappedDrawable(Drawable drawable);
}
