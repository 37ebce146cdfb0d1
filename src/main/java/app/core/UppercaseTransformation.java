package app.core;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

/**
 * Displays a view's text in upper case using the locale read from the context's configuration;
 * only the displayed text changes, not the stored text.
 */
public final class UppercaseTransformation implements TransformationMethod {
    private Locale locale;

    public UppercaseTransformation(Context context) {
        // The locale is read once, so this instance does not pick up a later configuration change.
        locale = context.getResources().getConfiguration().locale;
    }
    public final void onFocusChanged(View view, CharSequence source, boolean focused, int direction, Rect previouslyFocusedRect) {
    }

    public final CharSequence getTransformation(CharSequence source, View view) {
        // Null text stays null, so a view with no text shows nothing.
        if (source != null) {
            return source.toString().toUpperCase(locale);
        }
        return null;
    }
}
