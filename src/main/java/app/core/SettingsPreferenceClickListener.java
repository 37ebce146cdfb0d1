/*
 * Preference click handler for history export: when either the PLATINUM_TAG or the HISTORY_TAG
 * preference is true, it shows a confirmation dialog whose OK button runs
 * PermissionDialogClickListener and whose Cancel button runs CancelDialogClickListener; otherwise
 * it shows the activity's info dialog.
 */
package app.core;

import android.app.AlertDialog;
import android.preference.Preference;

import com.garteno.heartrate.view.impl.SettingActivity;
import com.garteno.heartrate.R;

public final class SettingsPreferenceClickListener
        implements Preference.OnPreferenceClickListener
{
    final SettingActivity activity;

    public SettingsPreferenceClickListener(SettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(R.string.export_history_title);
        SettingsHelper mUtils = this.activity.mUtils;
        // Both flags read as false when the preference has never been written.
        Boolean hasPlatinum = Boolean.valueOf(mUtils.components.prefManager.prefs.getBoolean("PLATINUM_TAG", false));
        Boolean hasHistory = Boolean.valueOf(mUtils.components.prefManager.prefs.getBoolean("HISTORY_TAG", false));

        // The Boolean values unbox here, and either flag on its own is enough to show the export
        // dialog.
        if (hasPlatinum || hasHistory) {
            builder.setMessage(R.string.export_history_confirm);
            builder.setPositiveButton(android.R.string.ok, new PermissionDialogClickListener(this));
            builder.setNegativeButton(android.R.string.cancel, new CancelDialogClickListener(this));
            builder.show();
        }  else {
            SettingActivity.showInfoDialog(activity);
        }
        // Returning true marks the click as handled in both branches.
        return true;
    }
}
