/*
 * Wraps a TypedArray with its Context and resolves drawables and color state lists by resource id
 * through ResourceLoader or DrawableManager, falling back to the TypedArray's own lookup.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public final class StyledAttributes {
    public final TypedArray array;
    final Context context;
    TypedValue typedValue;

    public StyledAttributes(Context context, TypedArray array) {
        this.context = context;
        this.array = array;
    }

    public final Drawable getDrawable(int index) {
        int resourceId;
        // An id of 0 means the attribute holds no resource reference, for example an inline color,
        // and then the TypedArray resolves the value itself.
        if (this.array.hasValue(index) && (resourceId = this.array.getResourceId(index, 0)) != 0) {
            return ResourceLoader.getDrawable(this.context, resourceId);
        }
        return this.array.getDrawable(index);
    }

    public final Drawable getCachedDrawable(int index) {
        int resourceId;
        // Unlike getDrawable there is no fallback, so a missing or non-reference value gives null.
        if (this.array.hasValue(index) && (resourceId = this.array.getResourceId(index, 0)) != 0) {
            return DrawableManager.getInstance().getDrawable(this.context, resourceId, true);
        }
        return null;
    }

    public final ColorStateList getColorStateList(int index) {
        int resourceId;
        if (this.array.hasValue(index) && (resourceId = this.array.getResourceId(index, 0)) != 0) {
            // A null result from ResourceLoader also falls through to the TypedArray lookup below.
            ColorStateList colorStateList = ResourceLoader.getColorStateList(this.context, resourceId);
            if (colorStateList != null) {
                return colorStateList;
            }
        }
        return this.array.getColorStateList(index);
    }
}
