/*
 * Animation property that writes an animated PointF into a BoundsTransition.BoundsTracker,
 * counting each write until the tracker's expected count triggers completion.
 */
package app.core;

import android.graphics.PointF;
import android.util.Property;

final class PointFProperty extends Property {

    PointFProperty(Class type, String name) {
        super(type, name);
    }

    @Override
    public final Object get(Object object) {
        // Write-only: reads always give null.
        return null;
    }

    @Override
    public final void set(Object object, Object value) {
        final BoundsTransition.BoundsTracker item = (BoundsTransition.BoundsTracker) object;
        final PointF point = (PointF) value;

        // Math.round rounds halves up, so 10.5 becomes 11 and -10.5 becomes -10.
        item.x = Math.round(point.x);
        item.y = Math.round(point.y);

        // completes once the update count reaches the expected count
        item.updateCount++;
        // Equality means completion fires once, on the write that reaches the expected count.
        if (item.expectedCount == item.updateCount) {
            item.onComplete();
        }
    }
}
