/*
 * Closes the activity hosting a MeasureFragment when a dialog button is clicked, and does nothing
 * while the fragment has no host.
 */
package app.core;

import android.content.DialogInterface;

import com.garteno.heartrate.view.impl.BaseActivity;
import com.garteno.heartrate.view.impl.MeasureFragment;

public final class ActivityFinishClickListener implements DialogInterface.OnClickListener
{
    private MeasureFragment fragment;

    public ActivityFinishClickListener(final MeasureFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Ignores which button was pressed, so every button wired to this listener finishes the
     * activity.
     */
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n)
    {
        // The hosting activity is null while the fragment is detached.
        if ((fragment.host == null ? null : (BaseActivity)fragment.host.activity) != null)
        {
            (fragment.host == null ? null : (BaseActivity)fragment.host.activity).finish();
        }
    }
}
