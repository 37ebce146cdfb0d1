/*
 * Mutable holder for a tint color list and a blend mode, each paired with a flag saying whether it
 * was set.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

final class TintState {
    public ColorStateList tintList;
    public boolean hasTintMode;
    public PorterDuff.Mode mode;
    public boolean hasTintList;
}
