package app.core;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;

import com.garteno.heartrate.view.impl.SettingActivity;

/**
 * Dialog button handler that imports the chosen file (CSV history or a database backup) on a
 * background task.
 */
public final class ExportClickListener implements DialogInterface.OnClickListener {
    private SettingActivity activity;
    private String filePath;

    public ExportClickListener(SettingActivity activity, String path) {
        this.activity = activity;
        this.filePath = path;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SettingsHelper mUtils = this.activity.mUtils;
        mUtils.settingsActivity = activity;
        // The file suffix picks the job: "csv" runs the CSV import and "db" the database restore.
        // Any other path starts no task but still sets the flag and dismisses.
        if (filePath.endsWith("csv")) {
            // From API 11, execute() runs tasks one at a time, so the thread pool executor is
            // requested explicitly.
            if (Build.VERSION.SDK_INT >= 11) {
                mUtils.new ImportCsvTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{filePath});
            } else {
                mUtils.new ImportCsvTask().execute(new String[]{filePath});
            }
        } else if (filePath.endsWith("db")) {
            if (Build.VERSION.SDK_INT >= 11) {
                mUtils.new RestoreDbTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{filePath});
            } else {
                mUtils.new RestoreDbTask().execute(new String[]{filePath});
            }
        }
        this.activity.mPrefManager.store.preferences.edit().putBoolean("updateHis", true).commit();
        dialog.dismiss();
    }
}
