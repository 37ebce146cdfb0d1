/*
 * Handles a dialog button by sharing the file at path through the system chooser and then closing
 * the dialog.
 */
package app.core;

import android.content.DialogInterface;
import android.content.Intent;

import java.io.File;

/** Shares the exported or backed-up file from the result dialog. */
final class ShareListener implements DialogInterface.OnClickListener {
    private final SettingsHelper owner;
    private final String path;

    ShareListener(SettingsHelper owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Any text subtype, so the chooser offers the apps that accept text.
        intent.setType("text/*");
        // The file goes onto the intent before createChooser wraps it, so the chosen app gets it.
        ExportFileProvider.attach(owner.settingsActivity, intent, new File(path));
        owner.settingsActivity.startActivity(Intent.createChooser(intent, "Share"));
        dialog.dismiss();
    }
}
