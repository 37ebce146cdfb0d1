package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Chooses an Android-version-specific delegate for an activity or dialog window, and declares the
 * lifecycle, view and toolbar calls that a host forwards to it. The static factory picks the
 * subclass once from the running SDK level. Two static night-mode flags are shared by every
 * delegate in the process.
 */
public abstract class CompatDelegate
{
    /**
     * Starts at -1 and is only read by this class, through getDefaultNightMode.
     */
    private static int defaultNightMode;
    /**
     * Starts false and is only read by this class, through isNightModeOverridden.
     */
    private static boolean nightModeOverridden;

    static
    {
        defaultNightMode = -1;
        nightModeOverridden = false;
    }

    /**
     * Package-private, so only classes in app.core can subclass it.
     */
    CompatDelegate()
    {
    }

    public static CompatDelegate create(final Activity activity, final DelegateCallback delegateCallback)
    {
        // Uses the activity itself as the Context, unlike the dialog overload.
        return createDelegate(activity, activity.getWindow(), delegateCallback);
    }

    public static CompatDelegate create(final Dialog dialog, final DelegateCallback delegateCallback)
    {
        // Takes the Context from the dialog rather than from its owning activity.
        return createDelegate(dialog.getContext(), dialog.getWindow(), delegateCallback);
    }

    /**
     * Tests the newest level first, so each device gets exactly one branch. For example, SDK 23
     * fails the first test and gets a MarshmallowDelegate, while SDK 22 falls through to
     * DefaultDelegate.
     */
    private static CompatDelegate createDelegate(final Context context, final Window window, final DelegateCallback delegateCallback)
    {
        if (Build.VERSION.SDK_INT >= 24)
        {
            return new NougatDelegate(context, window, delegateCallback);
        }
        if (Build.VERSION.SDK_INT >= 23)
        {
            return new MarshmallowDelegate(context, window, delegateCallback);
        }
        return new DefaultDelegate(context, window, delegateCallback);
    }

    public static int getDefaultNightMode()
    {
        return CompatDelegate.defaultNightMode;
    }

    public static boolean isNightModeOverridden()
    {
        return CompatDelegate.nightModeOverridden;
    }

    public abstract boolean applyDayNight();

    public abstract void onConfigurationChanged(final Configuration p0);

    public abstract void onCreate(final Bundle p0);

    public abstract void onDestroy();

    public abstract void onPause();

    public abstract void onPostCreate(final Bundle p0);

    public abstract void onPostResume();

    public abstract void onSaveInstanceState(final Bundle p0);

    public abstract void onStart();

    public abstract void onStop();

    public abstract <T extends View> T findViewById(final int p0);

    public abstract ActionBarHelper getActionBarHelper();

    public abstract DrawerToggle.Delegate getDrawerToggleDelegate();

    public abstract MenuInflater getMenuInflater();

    public abstract void invalidateOptionsMenu();

    public abstract boolean requestWindowFeature(final int p0);

    public abstract void setContentView(final int p0);

    public abstract void setContentView(final View p0);

    public abstract void setContentView(final View p0, final ViewGroup.LayoutParams p1);

    public abstract void addContentView(final View p0, final ViewGroup.LayoutParams p1);

    public abstract void setToolbar(final ToolbarView p0);

    public abstract void setTitle(final CharSequence p0);
}
