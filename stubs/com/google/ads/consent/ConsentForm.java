// Stand-in for the EU consent SDK's consent form: a plain AlertDialog whose buttons are the enabled choices.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public final class ConsentForm {

    private final Context context;
    private final URL privacyUrl;
    private final ConsentFormListener listener;
    private final boolean personalizedOption;
    private final boolean nonPersonalizedOption;
    private final boolean adFreeOption;
    private boolean loaded;
    private AlertDialog dialog;

    private ConsentForm(Builder builder) {
        context = builder.context;
        privacyUrl = builder.privacyUrl;
        listener = builder.listener;
        personalizedOption = builder.personalizedOption;
        nonPersonalizedOption = builder.nonPersonalizedOption;
        adFreeOption = builder.adFreeOption;
    }

    /** Nothing to fetch: the form is ready at once and says so on the main thread. */
    public void load() {
        // Nothing is fetched here: the form counts as loaded at once and only the callback is
        // posted to the main thread, whereas the SDK's form first loads its page into a WebView
        // and reports loaded when that page is ready.
        loaded = true;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onConsentFormLoaded();
                }
            });
        }
    }

    public void show() {
        if (!loaded) {
            if (listener != null) {
                listener.onConsentFormError("The consent form is not loaded.");
            }
            return;
        }
        String message = "This app shows ads. Choose whether they may be personalised for you";
        message += adFreeOption ? ", or get the ad-free version." : ".";
        if (privacyUrl != null) {
            message += "\n\nPrivacy policy: " + privacyUrl;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("Ads and your data")
                .setMessage(message)
                .setCancelable(false);
        if (personalizedOption) {
            builder.setPositiveButton("Personalised ads", new Choice(ConsentStatus.PERSONALIZED, false));
        }
        if (nonPersonalizedOption) {
            builder.setNegativeButton("Non-personalised ads", new Choice(ConsentStatus.NON_PERSONALIZED, false));
        }
        if (adFreeOption) {
            builder.setNeutralButton("Ad-free version", new Choice(null, true));
        }
        dialog = builder.show();
        if (listener != null) {
            listener.onConsentFormOpened();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /** A button of the form: stores the chosen status (ad-free keeps the current one) and reports it. */
    private final class Choice implements DialogInterface.OnClickListener {
        private final ConsentStatus status;
        private final boolean adFree;

        Choice(ConsentStatus status, boolean adFree) {
            this.status = status;
            this.adFree = adFree;
        }

        @Override
        public void onClick(DialogInterface d, int which) {
            ConsentInformation information = ConsentInformation.getInstance(context);
            if (status != null) {
                information.setConsentStatus(status);
            }
            dialog = null;
            if (listener != null) {
                listener.onConsentFormClosed(information.getConsentStatus(), adFree);
            }
        }
    }

    public static final class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private boolean personalizedOption;
        private boolean nonPersonalizedOption;
        private boolean adFreeOption;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalizedOption = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalizedOption = true;
            return this;
        }

        public Builder withAdFreeOption() {
            adFreeOption = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
