/*
 * Raw Property that reads and writes a float value on a View through ViewUtils, casting the target
 * to View and the new value to Float.
 */
package app.core;

import android.util.Property;
import android.view.View;

final class ViewFloatProperty extends Property {
    ViewFloatProperty(Class cls, String name) {
        super(cls, name);
    }

    @Override
    public Object get(Object target) {
        return ViewUtils.getValue((View) target);
    }

    @Override
    public void set(Object target, Object value) {
        ViewUtils.setValue((View) target, ((Float) value).floatValue());
    }

}
