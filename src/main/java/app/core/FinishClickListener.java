/*
 * Dialog button handler that finishes the settings activity; it does not dismiss the dialog
 * itself.
 */
package app.core;

import android.content.DialogInterface;

import com.garteno.heartrate.view.impl.SettingActivity;

public final class FinishClickListener implements DialogInterface.OnClickListener {
    private SettingActivity activity;

    public FinishClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
