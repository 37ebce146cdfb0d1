/*
 * Base activity that injects the application's dependency component on creation and reports each
 * resumed screen to analytics. Subclasses call showConsentForm to build and load an ad-consent
 * form. The form is kept in a field so that onDestroy can dismiss it, which ties the form's
 * lifetime to the activity.
 */
package app.core;

import android.os.Bundle;

import com.garteno.heartrate.App;
import com.google.ads.consent.ConsentForm;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ConsentActivity<P extends Presenter<V>, V> extends DelegatingPreferenceActivity {

    private final AtomicBoolean started = new AtomicBoolean(false);
    private boolean created;

    protected ConsentForm consentForm;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        created = true;
        // Subclasses receive the component here, so their injected fields are only ready after
        // super.onCreate has returned.
        injectComponent(((App) getApplication()).appComponent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        started.set(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The form is dismissed and the reference dropped so it does not outlive the activity.
        if (consentForm != null) {
            consentForm.dismiss();
            consentForm = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        ((App) getApplication()).firebaseAnalytics.setCurrentScreen(this, this.getClass().getSimpleName(), null);
        super.onResume();
    }

    protected final void showConsentForm() {

        // If the URL cannot be parsed, the stack trace is printed and the builder is handed null.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("http://privacy.vendor.example/privacy.html");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // The form offers three choices, personalised ads, non-personalised ads and ad-free, and
        // reports the user's choice through ConsentFormCallback2 bound to this activity.
        this.consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormCallback2(this))
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withAdFreeOption()
                .build();
        // load only starts fetching the form; nothing here shows it.
        this.consentForm.load();
    }

    protected abstract void injectComponent(AppComponent appComponent);

}
