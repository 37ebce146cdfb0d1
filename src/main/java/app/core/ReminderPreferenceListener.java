package app.core;

import android.content.SharedPreferences;
import android.preference.Preference;

import com.garteno.heartrate.view.impl.SettingActivity;
import com.garteno.heartrate.wearservice.AlarmHelper;

/**
 * Change handler for the "reminder" switch and the "reminder_time" preference: drops the daily
 * alarm and, while the reminder is on and a time is set, schedules it again at the new time.
 */
public final class ReminderPreferenceListener implements Preference.OnPreferenceChangeListener {
    private final SettingActivity activity;

    public ReminderPreferenceListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        SharedPreferences preferences = activity.mPrefManager.prefsHolder.preferences;
        boolean enabled = preferences.getBoolean("reminder", false);
        long reminderTime = preferences.getLong("reminder_time", -1);
        // The preference stores the new value only after this returns, so it comes from newValue:
        // a Boolean for the switch, a Long (epoch milliseconds) from TimePreference.
        if ("reminder".equals(preference.getKey())) {
            enabled = (Boolean) newValue;
        } else {
            reminderTime = (Long) newValue;
        }

        AlarmHelper alarmHelper = new AlarmHelper(activity);
        alarmHelper.cancelReminder();
        if (enabled && reminderTime != -1) {
            alarmHelper.scheduleReminder(reminderTime);
        }
        return true;
    }
}
