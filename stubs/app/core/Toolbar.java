// Stand-in for the support library's Toolbar with the menu internals the result dialog reaches (menuView, ensureMenu, menuHolder).
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ActionMenuView;

public class Toolbar extends AppToolbar {
    /** The toolbar's menu view; null until ensureMenu has run. */
    public ActionMenuView menuView;

    /** The expanded-menu presenter; null until one is set. */
    public MenuHolder menuHolder;

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes the toolbar create its menu and menu view, and keeps the view in menuView. */
    public void ensureMenu() {
        if (menuView != null) {
            return;
        }
        getMenu();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ActionMenuView) {
                menuView = (ActionMenuView) child;
            }
        }
    }
}
