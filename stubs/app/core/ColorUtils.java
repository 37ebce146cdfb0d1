// Stand-in for the charting library's colour helper: turns "#RRGGBB" or "#AARRGGBB" into a colour int.
package app.core;

import android.graphics.Color;

public final class ColorUtils {
    private ColorUtils() {
    }

    public static int parseColor(String color) {
        return Color.parseColor(color);
    }
}
