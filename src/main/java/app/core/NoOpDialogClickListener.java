/*
 * Dialog button handler that does nothing, so a click only triggers the dialog's own default
 * behavior, such as an AlertDialog dismissing itself.
 */
package app.core;

import android.content.DialogInterface;

import com.garteno.heartrate.view.impl.MeasureFragment;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener
{
    private MeasureFragment fragment;

    public NoOpDialogClickListener(final MeasureFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n)
    {
    }
}
