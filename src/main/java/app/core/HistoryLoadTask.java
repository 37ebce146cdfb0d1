/*
 * Runnable that, while the fragment is still alive, deletes old history rows, records an
 * updateLast preference flag and then notifies the fragment's handler with message code 2.
 */
package app.core;

import android.os.Message;

import com.garteno.heartrate.view.impl.HistoryFragment;

public final class HistoryLoadTask implements Runnable
{
    private HistoryFragment fragment;
    private long timestamp;

    HistoryLoadTask(HistoryFragment fragment, long timestamp)
    {
        this.fragment = fragment;
        this.timestamp = timestamp;
    }

    @Override
    public final void run()
    {
        if (SettingsHelper.isActivityAlive(fragment))  {
            // Purges the records created before timestamp.
            HistoryDatabase db = fragment.mDataManager.historyDatabase;
            // The database has to be open before delete can run on it.
            db.ensureOpen();
            db.database.delete("history", "time_created < ?", new String[]{String.valueOf(timestamp)});
            // commit writes synchronously, so the flag is stored before the message below is sent.
            fragment.mPrefManager.prefs.sharedPrefs.edit().putBoolean("updateLast", true).commit();
            Message message = Message.obtain();
            // The handler tells this event apart from others by this what code.
            message.what = 2;
            HistoryFragment.getHandler(fragment).sendMessage(message);
        }
    }
}
