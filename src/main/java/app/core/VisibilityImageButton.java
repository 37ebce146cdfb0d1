/*
 * Image button that remembers the visibility last set through setVisibility, while applyVisibility
 * lets subclasses change the visible state with or without updating that record.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class VisibilityImageButton extends ImageButton {

    /**
     * Contains the last set visibility.
     */
    public int lastVisibility = getVisibility();

    public VisibilityImageButton(Context context) {
        this(context, null);
    }

    public VisibilityImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisibilityImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setVisibility(int val) {
        super.setVisibility(val);
        lastVisibility = val;
    }

    /**
     * With storeToLast false the view changes but the record does not: after
     * setVisibility(VISIBLE) then applyVisibility(GONE, false), the button is hidden while
     * lastVisibility still holds VISIBLE.
     */
    protected final void applyVisibility(int val, boolean storeToLast) {
        super.setVisibility(val);

        if (storeToLast) {
            lastVisibility = val;
        }
    }
}
