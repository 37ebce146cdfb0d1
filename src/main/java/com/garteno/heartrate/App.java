/*
 * Sets up the app-wide dependency graph, crash logging and analytics once when the process starts,
 * and hands out the Play Billing lifecycle object. onCreate builds appComponent from an AppModule
 * that wraps this Application, passes a Crashlytics instance to Logger.init, and then stores the
 * FirebaseAnalytics instance in a public field.
 */
package com.garteno.heartrate;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.garteno.heartrate.billing.BillingClientLifecycle;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.core.AppModule;
import app.core.AppComponent;
import javax.inject.Inject;
import app.core.Logger;
import app.core.PromoModel;
import app.core.SettingsHelper;

public final class App extends Application {

    public AppComponent appComponent;

    @Inject
    PromoModel.DataManager mDataManager;
    @Inject
    SettingsHelper mUtils;
    public FirebaseAnalytics firebaseAnalytics;

    @Override
    public final void onCreate() {
        super.onCreate();
        // The graph is built first in onCreate, so any code that reads the public appComponent
        // field after startup finds it already set.
        appComponent = AppComponent.builder()
            .appModule(new AppModule(this))
            .build();

        Logger.init(this, new Crashlytics());
        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    /** The Play Billing connection the shop screen uses. */
    public BillingClientLifecycle getBillingClientLifecycle() {
        // Nothing is cached here; each call returns whatever BillingClientLifecycle.getInstance
        // gives for this Application.
        return BillingClientLifecycle.getInstance(this);
    }
}
