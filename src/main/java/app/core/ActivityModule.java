package app.core;

import android.app.Activity;

/** Holds the screen's activity for the objects made for it. */
public final class ActivityModule {
    public final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }
}
