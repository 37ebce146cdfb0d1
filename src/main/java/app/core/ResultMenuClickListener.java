package app.core;

import android.view.MenuItem;
import android.widget.Toolbar;

import com.garteno.heartrate.R;
import com.garteno.heartrate.view.impl.ResultFragment;

/**
 * The result dialog's toolbar action: saves a record not stored yet (id -1), or deletes the stored
 * record from the history and closes the dialog. Either way the history is told to refresh.
 */
public final class ResultMenuClickListener implements Toolbar.OnMenuItemClickListener {
    private final ResultFragment fragment;

    public ResultMenuClickListener(ResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        HeartRateRecord record = ResultFragment.getTestData(fragment);
        if (item.getItemId() != R.id.action_save_delete || record == null) {
            return false;
        }
        if (record.id == -1L) {
            ResultFragment.postNoteUpdate(fragment, record);
            return true;
        }
        HistoryDatabase db = fragment.mDataManager.historyDatabase;
        try {
            db.ensureOpen();
            db.database.delete("history", "_id = ?", new String[]{String.valueOf(record.id)});
        } catch (Exception ignored) {
            // A failed delete leaves the row; the history still refreshes.
        }
        ResultFragment.finishWithResult(fragment, 6803);
        fragment.dismiss();
        return true;
    }
}
