/*
 * Reads a layout's start and end margins, falling back to left and right margins on platforms
 * below API 17.
 */
package app.core;

import android.os.Build;
import android.view.ViewGroup;

public final class MarginCompat {

    public static int getMarginStart(ViewGroup.MarginLayoutParams margin) {
        if (Build.VERSION.SDK_INT >= 17) {
            return margin.getMarginStart();
        }
        // Before API 17 start always maps to left, so right-to-left layouts are not mirrored.
        return margin.leftMargin;
    }

    public static int getMarginEnd(ViewGroup.MarginLayoutParams margin) {
        if (Build.VERSION.SDK_INT >= 17) {
            return margin.getMarginEnd();
        }
        return margin.rightMargin;
    }
}
