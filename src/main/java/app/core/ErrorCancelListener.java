package app.core;

import android.content.DialogInterface;

import com.garteno.heartrate.view.impl.SettingActivity;

/**
 * Cancel button of the unsupported-file dialog: closes it without reopening the picker.
 */
public final class ErrorCancelListener implements DialogInterface.OnClickListener {
    private final SettingActivity owner;

    public ErrorCancelListener(SettingActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
