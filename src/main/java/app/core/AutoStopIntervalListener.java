/*
 * Updates the auto-stop interval summary whenever that preference changes, handing the new string
 * value to SettingActivity and returning true so the new value is accepted.
 */
package app.core;

import android.preference.Preference;

import com.garteno.heartrate.view.impl.SettingActivity;

public final class AutoStopIntervalListener implements Preference.OnPreferenceChangeListener {
    private SettingActivity target;

    public AutoStopIntervalListener(SettingActivity activity) {
        this.target = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingActivity.updateIntervalSummaryFor(target, "auto_stop_interval", (String) newValue);
        return true;
    }

}
