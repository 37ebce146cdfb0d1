/*
 * Dialog button handler that closes the dialog and then opens the settings activity's file picker.
 */
package app.core;

import android.content.DialogInterface;

import com.garteno.heartrate.view.impl.SettingActivity;

public final class ErrorOkListener implements DialogInterface.OnClickListener {
    private SettingActivity activity;

    public ErrorOkListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Called after dismiss, so the picker starts once the dialog is gone.
        SettingActivity.openFilePickerFor(this.activity);
    }
}
