/*
 * Applies gravity and resolves absolute gravity, using the layout-direction-aware platform calls
 * on API 17 and above and the older variants below it.
 */
package app.core;

import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;

public final class GravityHelper {
    public static void applyGravity(int gravity, int w, int h, Rect container, Rect outRect, int layoutDirection) {
        if (Build.VERSION.SDK_INT >= 17) {
            Gravity.apply(gravity, w, h, container, outRect, layoutDirection);
        } else {
            // Below API 17 layoutDirection is ignored, so start and end are not mirrored for
            // right-to-left layouts.
            Gravity.apply(gravity, w, h, container, outRect);
        }
    }

    public static int getAbsoluteGravity(int gravity, int layoutDirection) {
        if (Build.VERSION.SDK_INT >= 17) {
            return Gravity.getAbsoluteGravity(gravity, layoutDirection);
        }
        // clear the relative-direction flag on older platforms
        return gravity & -8388609;
    }
}
