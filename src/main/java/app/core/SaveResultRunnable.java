/*
 * Saves the note and selected state for a shown result, then finishes the fragment with result
 * code 6803. A record with id -1 is inserted as a new row, after which the save menu item is
 * hidden and given a 20dp trash icon. A record with a positive id has its note and type updated in
 * place. Any other id, and any call without a host context, does nothing.
 */
package app.core;

import android.content.ContentValues;
import android.util.TypedValue;
import android.view.MenuItem;

import com.garteno.heartrate.view.impl.ResultFragment;

public final class SaveResultRunnable implements Runnable {
    public SaveResultRunnable(ResultFragment fragment, HeartRateRecord result, String note) {
        this.fragment = fragment;
        this.result = result;
        this.note = note;
    }

    private ResultFragment fragment;
    private HeartRateRecord result;
    private String note;

    @Override
    public final void run() {
        ActivityRef ref = fragment;
        // Without a host context the runnable returns at once, so nothing is saved and the
        // fragment is not finished.
        if ((ref.host == null ? null : ref.host.context) != null) {
            if (result.id == -1) { // new result
                // The note and type come from this runnable and the current selection, not from
                // the result being saved.
                HeartRateRecord record = new HeartRateRecord(result.result, result.oxygen, result.timeTested, result.timeCreated, this.note, ResultFragment.getSelectedState(fragment), result.waveform);
                // insertRecord returns -1 on failure. In that case both ids stay -1, and a later
                // save tries the insert again.
                long id = fragment.mDataManager.historyDatabase.insertRecord(record);
                // Disabling and hiding the save item stops the menu from triggering another insert
                // of this result.
                if (ResultFragment.getSaveMenuItem(fragment) != null) {
                    ResultFragment.getSaveMenuItem(fragment).setEnabled(false);
                    ResultFragment.getSaveMenuItem(fragment).setVisible(false);
                    MenuItem saveItem = ResultFragment.getSaveMenuItem(fragment);
                    IconDrawable icon = new IconDrawable(ref.host == null ? null : (HostActivity) ref.host.activity).icon(FontAwesomeIcons.Icon.faw_trash_o).color(-1);
                    // 20dp square icon
                    int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0F, icon.context.getResources().getDisplayMetrics());
                    icon.sizeX = size;
                    icon.sizeY = size;
                    icon.setBounds(0, 0, size, size);
                    icon.invalidateSelf();
                    saveItem.setIcon(icon);
                }
                if (id != -1) {
                    record.id = id;
                    // The caller's record is now stored too, so a later tag or note change updates it.
                    result.id = id;
                    ResultFragment.setTestData(fragment, record);
                }
                // Finishes with 6803 whether or not the insert succeeded.
                ResultFragment.finishWithResult(fragment, 6803);
            } else if (result.id > 0) { // old result exists in database
                String type = ResultFragment.getSelectedState(fragment);
                HistoryDatabase db = fragment.mDataManager.historyDatabase;
                try {
                    db.ensureOpen();
                    if (db.database.isOpen()) {
                        ContentValues values = new ContentValues();
                        values.put("note", note);
                        values.put("type", type);
                        // Only note and type change. Any exception is swallowed, so
                        // finishWithResult runs even when the row was not updated.
                        db.database.update("history", values, "_id= ?", new String[]{String.valueOf(result.id)});
                    }
                } catch (Exception ignored) {

                }
                ResultFragment.finishWithResult(fragment, 6803);
            }
        }
    }
}
