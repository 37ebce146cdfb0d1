/*
 * Base touch handler for a TouchHost view that feeds gestures to itself through a GestureDetector,
 * and tracks which TouchTarget currently receives touches. Subclasses supply onTouch and use mode
 * and state for their own gesture handling.
 */
package app.core;

import android.view.GestureDetector;
import android.view.View;

public abstract class TouchGestureListener<T extends TouchHost<?>> extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    protected int mode = Mode.MODE_1;
    protected GestureDetector detector;
    protected TouchTarget listener;
    protected T view;
    protected int state = 0;

    public TouchGestureListener(T view) {
        this.view = view;
        // The detector calls this object's SimpleOnGestureListener methods, so subclasses override
        // those to react to gestures.
        detector = new GestureDetector(view.getContext(), this);
    }

    /**
     * Sets only the local field; unlike changeListener it does not update the view's touch target.
     */
    public final void setListener(TouchTarget listener) {
        this.listener = listener;
    }

    /**
     * Works as a toggle: passing null, or a target for which isSameTarget returns true against the
     * current one, clears the target on both the view and this listener; any other target replaces
     * it. For example, calling it twice with the same target turns that target on and then off.
     */
    protected final void changeListener(TouchTarget touchTarget) {
        if (touchTarget == null || touchTarget.isSameTarget(listener)) {
            view.setTouchTarget(null);
            listener = null;
            return;
        }
        view.setTouchTarget(touchTarget);
        listener = touchTarget;
    }

    public static final class Mode {
        public static final int MODE_1 = 1;
        public static final int MODE_10 = 10;
        public static final int MODE_2 = 2;
        public static final int MODE_3 = 3;
        public static final int MODE_4 = 4;
        public static final int MODE_5 = 5;
        public static final int MODE_7 = 7;
        public static final int MODE_8 = 8;
        public static final int MODE_9 = 9;

        /**
         * The protected constructor stops code outside the package and subclasses from creating
         * instances of this constants holder.
         */
        protected Mode() {
        }
    }
}
