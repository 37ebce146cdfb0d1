/*
 * Confirms the clear-data dialog: empties the "history" table, sets the "updateHis" preference
 * flag, then closes the dialog.
 */
package app.core;

import android.content.DialogInterface;

final class ClearHistoryClickListener implements DialogInterface.OnClickListener {
    private ClearDataPreferenceListener owner;

    ClearHistoryClickListener(ClearDataPreferenceListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Runs before the delete, which reads the database field directly.
        this.owner.activity.mDataManager.historyDatabase.ensureOpen();
        // A null where clause and null arguments delete every row.
        this.owner.activity.mDataManager.historyDatabase.database.delete("history", null, null);
        // commit writes synchronously, so the flag is stored before the dialog closes.
        this.owner.activity.mPrefManager.store.preferences.edit().putBoolean("updateHis", true).commit();
        dialog.dismiss();
    }
}
