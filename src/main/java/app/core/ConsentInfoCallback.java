/*
 * Handles the consent SDK's info-update result. Based on whether the request location is in the
 * EEA or unknown, it stores the EEA flag through the activity's preference manager and, in that
 * case, asks the activity to load the consent form.
 */
package app.core;

import com.garteno.heartrate.view.impl.BaseActivity;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

public final class ConsentInfoCallback implements ConsentInfoUpdateListener {
    private BaseActivity activity;

    public ConsentInfoCallback(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    public final void onConsentInfoUpdated(ConsentStatus consentStatus) {
        BaseActivity.getTag();
        // An unknown location is treated like one inside the EEA, so the form loads in both cases;
        // the return keeps the flag from being reset to false.
        if (ConsentInformation.getInstance(this.activity).isRequestLocationInEeaOrUnknown()) {
            BaseActivity.getTag();
            activity.mPrefManager.setInEea(true);
            activity.loadConsentForm();
            return;
        }
        BaseActivity.getTag();
        activity.mPrefManager.setInEea(false);
    }

    /**
     * A failed update stores no flag and loads no form.
     */
    public final void onFailedToUpdateConsentInfo(String errorDescription) {
        BaseActivity.getTag();
    }
}
