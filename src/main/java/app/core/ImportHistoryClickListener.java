package app.core;

import android.preference.Preference;

import com.garteno.heartrate.view.impl.SettingActivity;

/**
 * Click handler for "Import history" and "Restore database": opens the file picker to choose an
 * exported history file (.csv) or a backed-up database (.db).
 * Without the write-storage permission it only requests it (request 103, which opens the picker
 * when granted). The picked file's suffix decides the task in ExportClickListener.
 */
public final class ImportHistoryClickListener implements Preference.OnPreferenceClickListener {
    private final SettingActivity activity;

    public ImportHistoryClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if (PermissionUtils.checkPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            PermissionRequester.requestPermissions(activity, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 103);
        } else {
            SettingActivity.openFilePickerFor(activity);
        }
        return true;
    }
}
