// Stand-in for the EU consent SDK's consent-form listener: the form reports load, open, close and errors here.
package com.google.ads.consent;

public abstract class ConsentFormListener {

    public abstract void onConsentFormLoaded();

    public abstract void onConsentFormOpened();

    public abstract void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree);

    public abstract void onConsentFormError(String errorDescription);
}
