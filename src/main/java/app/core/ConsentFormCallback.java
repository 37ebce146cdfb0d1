/*
 * Listens to the ads consent SDK's consent form. When the form finishes loading, it posts a
 * STOP_MEASURE event on the default EventBus and shows the form held by the activity. When the
 * form closes, it records the EEA-check preference and may open the ad-removal screen.
 */
package app.core;

import org.greenrobot.eventbus.EventBus;

import android.content.Intent;

import com.garteno.heartrate.view.impl.BaseActivity;
import com.garteno.heartrate.view.impl.RemoveAdsActivity;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

public final class ConsentFormCallback extends ConsentFormListener {
    private BaseActivity activity;

    public ConsentFormCallback(BaseActivity activity) {
        this.activity = activity;
    }

    public final void onConsentFormLoaded() {
        BaseActivity.getTag();
        // The STOP_MEASURE event is posted even when the activity is finishing and the form is
        // then not shown.
        EventBus.getDefault().post(new MessageEvent("STOP_MEASURE", -1));
        // The form is not shown on a finishing activity, and any exception from show() is
        // swallowed so the callback cannot crash.
        if (!activity.isFinishing()) {
            try {
                activity.consentForm.show();
            } catch (Exception ignored) {
            }
        }
    }

    public final void onConsentFormOpened() {
        BaseActivity.getTag();
    }

    public final void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        BaseActivity.getTag();
        // Writes the flag only when it is not already true; commit() stores it synchronously on
        // the calling thread.
        if (!Boolean.valueOf(activity.mPrefManager.store.preferences.getBoolean("settings_key_check_in_eea", false)).booleanValue()) {
            activity.mPrefManager.store.preferences.edit().putBoolean("settings_key_check_in_eea", true).commit();
        }
        // The ad-removal screen opens only when the user picked the ad-free choice in the form and
        // the activity is still alive.
        if (userPrefersAdFree && !activity.isFinishing()) {
            activity.startActivity(new Intent(activity, RemoveAdsActivity.class));
        }
    }

    public final void onConsentFormError(String errorDescription) {
        BaseActivity.getTag();
    }
}
