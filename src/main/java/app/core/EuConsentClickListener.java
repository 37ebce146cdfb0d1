package app.core;

import android.preference.Preference;

import com.garteno.heartrate.view.impl.SettingActivity;

/**
 * Click handler for the EU consent entry: opens the consent form again so the user can change the
 * choice.
 */
public final class EuConsentClickListener implements Preference.OnPreferenceClickListener {
    private final SettingActivity activity;

    public EuConsentClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        activity.showConsentForm();
        return true;
    }
}
