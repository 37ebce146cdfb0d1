/*
 * Relative layout that hands every touch heading to its children to an AdRequest built from the
 * activity and unit name, unless blocked is set, and never takes the touch itself.
 */
package app.core;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

@Keep2
public final class AdLayout extends RelativeLayout {
    public boolean blocked;
    private AdRequest settings;

    public AdLayout(Activity activity, String unitName, String extra) {
        super(activity);
        this.settings = new AdRequest(activity, unitName);
        this.settings.placement = extra;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!this.blocked) {
            this.settings.recordTouch(event);
        }
        return false;
    }
}
