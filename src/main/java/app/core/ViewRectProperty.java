/*
 * Property that reads and writes a view's clip bounds through InsetsHost, so a Rect-valued
 * animator can drive them.
 */
package app.core;

import android.graphics.Rect;
import android.util.Property;
import android.view.View;

final class ViewRectProperty extends Property {
    ViewRectProperty(Class type, String name) {
        super(type, name);
    }

    @Override
    public final Object get(Object object) {
        // The casts are unchecked, so a non-View target or a non-Rect value throws
        // ClassCastException.
        return InsetsHost.getClipBounds((View) object);
    }

    @Override
    public final void set(Object object, Object value) {
        InsetsHost.setClipBounds((View) object, (Rect) value);
    }
}
