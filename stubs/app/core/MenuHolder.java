// Stand-in for the support library toolbar's expanded-menu presenter: holds the action item that is expanded now.
package app.core;

public final class MenuHolder {
    /** The expanded item, or null when none is expanded. */
    public ActionMenuView menuView;
}
