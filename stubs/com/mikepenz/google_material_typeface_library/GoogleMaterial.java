// Stand-in for the Google Material icon font: its typeface (a copy of a system font in assets/fonts) and the icons the history chart names.
package com.mikepenz.google_material_typeface_library;

import android.content.Context;
import android.graphics.Typeface;

import app.core.IconicDrawable;

public final class GoogleMaterial {
    public enum Icon implements IconicDrawable.Glyph {
        gmd_share
    }

    public Typeface getTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/GoogleMaterial.ttf");
    }
}
