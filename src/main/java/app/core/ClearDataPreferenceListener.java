/*
 * Handles a click on the clear-data preference by showing a confirmation dialog whose positive
 * button deletes the stored history and whose negative button goes to CancelClickListener.
 */
package app.core;

import android.app.AlertDialog;
import android.preference.Preference;

import com.garteno.heartrate.R;
import com.garteno.heartrate.view.impl.SettingActivity;

public final class ClearDataPreferenceListener implements Preference.OnPreferenceClickListener {
    final SettingActivity activity;

    public ClearDataPreferenceListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(R.string.clear_data);
        builder.setMessage(R.string.clear_existing_data);
        // Both button listeners receive this object and reach the settings activity through its
        // activity field.
        builder.setPositiveButton(17039370, new ClearHistoryClickListener(this));
        builder.setNegativeButton(17039360, new CancelClickListener(this));
        builder.show();
        // Returning true reports the click as handled.
        return true;
    }
}
