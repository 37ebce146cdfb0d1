package app.core;

import android.content.DialogInterface;

/**
 * Cancel button of the export confirmation: closes it without exporting.
 */
final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    private final SettingsPreferenceClickListener owner;

    CancelDialogClickListener(SettingsPreferenceClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
