/*
 * Reacts to consent form events for a ConsentActivity. When the form loads, it posts a
 * STOP_MEASURE event on the default EventBus and shows the activity's consentForm. When the form
 * closes with an ad-free preference, it opens RemoveAdsActivity.
 */
package app.core;

import org.greenrobot.eventbus.EventBus;

import android.content.Intent;

import com.garteno.heartrate.view.impl.RemoveAdsActivity;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

final class ConsentFormCallback2 extends ConsentFormListener {

    private ConsentActivity activity;

    ConsentFormCallback2(ConsentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFormLoaded() {
        EventBus.getDefault().post(new MessageEvent("STOP_MEASURE", -1));

        // Showing is skipped while the activity is finishing, and any exception from show is
        // swallowed.
        if (!activity.isFinishing()) {
            try {
                activity.consentForm.show();
            } catch (Exception e) {
                // showing the form may fail; ignore
            }
        }
    }

    @Override
    public final void onConsentFormOpened() {
    }

    @Override
    public final void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        if (userPrefersAdFree && !activity.isFinishing()) {
            activity.startActivity(new Intent(activity, RemoveAdsActivity.class));
        }
    }

    @Override
    public final void onConsentFormError(String errorDescription) {
    }
}
