package app.core;

import android.content.DialogInterface;

/**
 * Cancel button of the clear-history dialog: closes it and keeps the history.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
    private final ClearDataPreferenceListener owner;

    CancelClickListener(ClearDataPreferenceListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
