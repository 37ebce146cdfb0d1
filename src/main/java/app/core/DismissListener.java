/*
 * Dialog button listener whose click only dismisses the dialog, whichever button was pressed.
 */
package app.core;

import android.content.DialogInterface;

/** Closes the export or backup result dialog. */
final class DismissListener implements DialogInterface.OnClickListener {
    private final SettingsHelper owner;

    DismissListener(SettingsHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
