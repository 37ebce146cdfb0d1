/*
 * Base for measuring and moving children of an ItemContainer.ScrollItems along one scroll axis.
 * The static factory picks the horizontal or vertical subclass by orientation, and every
 * measurement, padding and offset call is abstract, so callers work with one helper no matter
 * which axis the layout scrolls on.
 */
package app.core;

import android.graphics.Rect;
import android.view.View;

public abstract class ScrollOrientationHelper {
    protected final ItemContainer.ScrollItems layoutManager;
    /**
     * Starts at Integer.MIN_VALUE, a value no real layout offset takes.
     */
    public int startOffset = Integer.MIN_VALUE;
    final Rect tmpRect = new Rect();

    /**
     * The byte argument is ignored; this package-private constructor only forwards to the private
     * one that stores the layout manager.
     */
    ScrollOrientationHelper(ItemContainer.ScrollItems layoutManager, byte unused) {
        this(layoutManager);
    }

    private ScrollOrientationHelper(ItemContainer.ScrollItems layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Orientation 0 gives the horizontal helper and 1 the vertical one; any other value throws
     * IllegalArgumentException.
     */
    public static ScrollOrientationHelper createHelper(ItemContainer.ScrollItems layoutManager, int orientation) {
        switch (orientation) {
            case 0:
                return new HorizontalOrientationHelper(layoutManager);
            case 1:
                return new VerticalOrientationHelper(layoutManager);
        }
        throw new IllegalArgumentException("invalid orientation");
    }

    public abstract int getStartAfterPadding();

    public abstract int getTotalSpace();

    public abstract int getDecoratedMeasurement(View child);

    public abstract int getEndPadding();

    public abstract int getDecoratedEnd(View child);

    public abstract int getEnd();

    public abstract int getDecoratedStart(View child);

    public abstract int getEndAfterPadding();

    public abstract int getDecoratedMeasurementInOther(View child);

    public abstract int getStartPadding();

    public abstract int getDecoratedStartInOther(View child);

    public abstract void offsetChildren(int amount);

    public abstract int getModeOrientation();

    public abstract int getDecoratedEndInOther(View child);
}
