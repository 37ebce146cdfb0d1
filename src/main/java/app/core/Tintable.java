/*
 * Contract for objects tinted by a color state list, a single color, or a PorterDuff blend mode.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface Tintable {

    void setTintList(ColorStateList tint);

    void setTint(int tintColor);

    void setTintMode(PorterDuff.Mode tintMode);
}
