// Stand-in for the transition library's view helper: the float a view property animates (the callers name no property; the view's alpha is used).
package app.core;

import android.view.View;

public final class ViewUtils {

    private ViewUtils() {
    }

    public static float getValue(View view) {
        return view.getAlpha();
    }

    public static void setValue(View view, float value) {
        view.setAlpha(value);
    }
}
