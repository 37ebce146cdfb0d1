/*
 * Reacts to a toggle of the "googleFit" preference: turning it on stores true and, unless
 * "googleFitLog" is set, connects GoogleFitStorage and its client; turning it off stores false.
 * The method returns true on every path, so the preference always accepts the new value.
 */
package app.core;

import android.preference.Preference;

import com.garteno.heartrate.data.api.GoogleFitStorage;
import com.garteno.heartrate.view.impl.SettingActivity;

public final class GoogleFitPreferenceListener implements Preference.OnPreferenceChangeListener {
    private SettingActivity activity;

    public GoogleFitPreferenceListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        new StringBuilder().append(newValue);
        // The stored value is compared with the new one, so only a real change does anything;
        // sending the current value again falls through both branches.
        Boolean valueOf = Boolean.valueOf(this.activity.mPrefManager.store.preferences.getBoolean("googleFit", false));
        // newValue is cast and unboxed on every path, so a null or non-Boolean value throws.
        if (!valueOf && ((Boolean) newValue)) {
            this.activity.mPrefManager.store.preferences.edit().putBoolean("googleFit", true).commit();
            // The connection starts only while "googleFitLog" is false, which is also the default
            // when the key is absent.
            if (!Boolean.valueOf(this.activity.mPrefManager.store.preferences.getBoolean("googleFitLog", false))) {
                GoogleFitStorage instance = GoogleFitStorage.getInstance();
                instance.connect();
                instance.client.connect();
            }
        } else if (Boolean.valueOf(this.activity.mPrefManager.store.preferences.getBoolean("googleFit", false)) && !((Boolean) newValue)) {
            this.activity.mPrefManager.store.preferences.edit().putBoolean("googleFit", false).commit();
            this.activity.mPrefManager.store.preferences.edit().putBoolean("googleFit", false).commit();
        }
        return true;
    }
}
