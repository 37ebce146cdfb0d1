package app.core;

import android.preference.Preference;

import com.garteno.heartrate.view.impl.SettingActivity;

/**
 * Click handler for "Back up database". Without the write-storage permission it only requests it
 * (request 102, answered in SettingActivity.onRequestPermissionsResult); with it, the backup runs.
 */
public final class ExportDbClickListener implements Preference.OnPreferenceClickListener {
    private final SettingActivity activity;

    public ExportDbClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if (PermissionUtils.checkPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            PermissionRequester.requestPermissions(activity, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 102);
        } else {
            // Keeps the screen on while the backup runs; the task clears the flag when it ends.
            activity.getWindow().addFlags(128);
            activity.mUtils.backupDatabase(activity);
        }
        return true;
    }
}
