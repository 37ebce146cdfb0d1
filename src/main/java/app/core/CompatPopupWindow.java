/*
 * PopupWindow that reads overlapAnchor and popupBackground from its style attributes and keeps
 * anchor overlap working on every API level. From API 21 the setting goes to PopupWindowCompat;
 * below that it is kept in a field, and each showAsDropDown and update call shifts the vertical
 * offset up by the anchor's height.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

class CompatPopupWindow
        extends PopupWindow
{
    /**
     * Computed once at class load and true only below API 21, where the offset adjustment is done
     * here rather than by the platform.
     */
    private static final boolean NEEDS_OVERLAP_IGNORE = Build.VERSION.SDK_INT < 21;
    /**
     * Only written below API 21; on newer releases it stays false, so the overrides pass offsets
     * through unchanged.
     */
    private boolean overlapAnchor;

    public CompatPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    public CompatPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TintTypedArray TintTypedArray =
                new TintTypedArray(context, context.obtainStyledAttributes(attrs,
                        PromoModel.Styleable.PopupWindow, defStyleAttr, defStyleRes));
        // Applied only when the style sets the attribute, so the window's default is left alone
        // otherwise.
        if (TintTypedArray.array.hasValue(PromoModel.Styleable.PopupWindow_overlapAnchor)) {
            setOverlapAnchor(
                    TintTypedArray.array.getBoolean(PromoModel.Styleable.PopupWindow_overlapAnchor,
                            false));
        }
        setBackgroundDrawable(
                TintTypedArray.getDrawable(PromoModel.Styleable.PopupWindow_android_popupBackground));
        // Recycled only after both reads, because the typed array must not be used once it is
        // returned.
        TintTypedArray.array.recycle();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Example: an anchor 48 px tall with yoff 0 gives yoff -48, so the popup's top lines up
        // with the anchor's top instead of its bottom.
        if (NEEDS_OVERLAP_IGNORE && this.overlapAnchor) {
            yoff -= anchor.getHeight();
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (NEEDS_OVERLAP_IGNORE && this.overlapAnchor) {
            yoff -= anchor.getHeight();
        }
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void update(View anchor, int xoff, int yoff, int width, int height) {
        if (NEEDS_OVERLAP_IGNORE && this.overlapAnchor) {
            yoff -= anchor.getHeight();
        }
        super.update(anchor, xoff, yoff, width, height);
    }

    private void setOverlapAnchor(boolean overlapAnchor) {
        if (NEEDS_OVERLAP_IGNORE) {
            this.overlapAnchor = overlapAnchor;
        } else {
            PopupWindowCompat.setOverlapAnchor(this, overlapAnchor);
        }
    }
}
