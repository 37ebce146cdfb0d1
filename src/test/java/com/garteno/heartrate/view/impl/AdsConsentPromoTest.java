/*
 * Runs the main screen through its banner ads, EU consent form, cross-promotion dialog and rate
 * prompt, using AppRun to start and close screens and PromoServer to answer the promo request.
 * Most tests start the app, find dialogs by exact title with AppRun.dialogTitled and press their
 * buttons through click(), which idles the main looper so each listener's follow-up is done before
 * the checks. What the app keeps between launches lives in the default shared preferences and the
 * "apprater" file. Several tests close one run and start another within the same test to see that
 * state carry over, and they shift stored times back with AppRun.storedEarlier because the wall
 * clock can't be moved.
 */
package com.garteno.heartrate.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.garteno.heartrate.R;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.core.AdManager;
import app.core.BannerAdView;
import app.core.MessageEvent;

/** Banner ads, the EU consent form, the cross-promotion dialog and the rate-app prompt, from the start. */
@RunWith(RobolectricTestRunner.class)
public class AdsConsentPromoTest {
    /**
     * Dialog titles matched exactly against the showing AlertDialogs.
     */
    private static final String CONSENT_TITLE = "Ads and your data";
    private static final String RATE_TITLE = "Rate Pulse Oximeter";
    /** A promo answer whose entry shows no dialog ("none"): the scan just ends. */
    private static final String NO_PROMO = PromoServer.promo("-", "-", "none", false);

    /**
     * Owns every screen a test starts; it is closed after each test so no activity or dialog
     * spills into the next one.
     */
    private final AppRun run = new AppRun();

    @Before
    public void freshStores() {
        // Runs before each test so the database, consent status, event bus subscribers and ads
        // singletons of an earlier test don't leak in; without it, a stored NON_PERSONALIZED
        // choice would skip the consent form.
        AppRun.resetStandIns();
    }

    @After
    public void close() {
        run.close();
    }

    private static SharedPreferences prefs() {
        // The app's default preferences, which hold the EEA, consent-checked, promo and ad keys
        // read below.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static SharedPreferences rater() {
        // Mode 0 is Context.MODE_PRIVATE; this file holds the rate prompt's date_firstlaunch.
        return RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
    }

    private static Intent started(Activity activity) {
        // Takes the next started intent off the queue, so null means nothing was started since the
        // last call.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs what the button's listener posted, so dialog state and preferences are settled
        // before the asserts.
        ShadowLooper.idleMainLooper();
    }

    private static ConsentStatus consent() {
        // Reads the status from the ConsentInformation singleton that resetStandIns clears before
        // each test.
        return ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).getConsentStatus();
    }

    /** Starts the main screen while the promo server answers, and lets the scan end and the ads follow. */
    private MainActivity startWithPromo(String json) throws Exception {
        // The server lives only while this one launch starts and settles; try-with-resources shuts
        // it on return.
        try (PromoServer server = new PromoServer(json)) {
            MainActivity main = run.startMain();
            assertTrue(server.requests.get() >= 1); // other runs on this machine may ask too
            // Advances the main looper by two seconds and runs the posts that fall due in that
            // time; work delayed longer stays queued.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            return main;
        }
    }

    // ---- Ads

    @Test
    public void bannerFollowsThePromoScanForAUserWithoutPurchase() throws Exception {
        MainActivity main = startWithPromo(NO_PROMO);
        BannerAdView banner = AppRun.banner(main);
        assertNotNull(banner);
        // The text tells a personalised request ("Ad") from the non-personalised one checked in
        // the consent test.
        assertEquals("Ad", banner.getText().toString());
        assertEquals(40, prefs().getInt("allocationFacebookAds", 0)); // the promo entry was read
        assertNotNull(AdManager.getInstance().settingManager); // the ads SDK was set up at the start
    }

    @Test
    public void bannerHidesOnHideAdsAndComesBackOnShowAds() throws Exception {
        MainActivity main = startWithPromo(NO_PROMO);
        assertNotNull(AppRun.banner(main));

        // Posted on the fresh default EventBus, so only this test's screens receive it.
        EventBus.getDefault().post(new MessageEvent("HIDE_ADS", -1));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // With the container GONE, banner() returns null whatever children it still has.
        assertEquals(View.GONE, main.findViewById(R.id.banner_container).getVisibility());
        assertNull(AppRun.banner(main));

        EventBus.getDefault().post(new MessageEvent("SHOW_ADS", -1));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNotNull(AppRun.banner(main));
        // Exactly one child, so showing again does not leave an old banner beside the new one.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.banner_container)).getChildCount());
    }

    @Test
    public void resultDialogShowsABannerToAUserWithoutPurchase() {
        // Two records from two days ago give the history list a row to open.
        AppRun.addRecords(2, 2);
        MainActivity main = run.startMain();
        Dialog result = run.openNewestResult(main);
        assertTrue(result.isShowing());
        // The result dialog has its own ad container, separate from the main screen's banner
        // container.
        BannerAdView banner = AppRun.banner((ViewGroup) result.findViewById(R.id.result_ad_container));
        assertNotNull(banner);
    }

    @Test
    public void aFailedPromoRequestLoadsNoBanner() throws Exception {
        // The promo server fails: the scan never reports, so no banner is requested.
        try (PromoServer server = new PromoServer(500, "down")) {
            MainActivity main = run.startMain();
            // Three seconds, longer than startWithPromo waits, and still no banner.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertNull(AppRun.banner(main));
        }
    }

    // ---- EU consent

    @Test
    public void euUserGetsTheConsentFormAndNonPersonalisedChoiceReachesTheAdRequest() throws Exception {
        AppRun.addRecords(1, 2);
        MainActivity main = startWithPromo(NO_PROMO);
        AlertDialog form = AppRun.dialogTitled(CONSENT_TITLE);
        assertNotNull(form);
        // The form is up at the first launch, and the EEA answer is stored as the string "true".
        assertEquals("true", prefs().getString("settings_key_in_eea", null));

        click(form, AlertDialog.BUTTON_NEGATIVE); // non-personalised
        assertFalse(form.isShowing());
        assertEquals(ConsentStatus.NON_PERSONALIZED, consent());
        // The checked flag is what keeps the form from being asked again on the next launch.
        assertTrue(prefs().getBoolean("settings_key_check_in_eea", false));
        // This choice starts no activity, unlike the ad-free button.
        assertNull(started(main));

        // The next launch's banner is requested non-personalised, and the form is not asked again.
        run.close();
        // A second launch within the same test: the preferences and the consent singleton carry
        // over, as nothing reset them.
        MainActivity next = startWithPromo(NO_PROMO);
        assertEquals("Ad (non-personalised)", AppRun.banner(next).getText().toString());
        assertNull(AppRun.dialogTitled(CONSENT_TITLE));
    }

    @Test
    public void adFreeChoiceOpensTheShop() {
        AppRun.addRecords(1, 2);
        MainActivity main = run.startMain();
        click(AppRun.dialogTitled(CONSENT_TITLE), AlertDialog.BUTTON_NEUTRAL); // ad-free
        assertEquals(RemoveAdsActivity.class.getName(), started(main).getComponent().getClassName());
        // The ad-free choice stores no consent status, so it stays UNKNOWN.
        assertEquals(ConsentStatus.UNKNOWN, consent());
    }

    @Test
    public void settingsConsentEntryAsksAgainAndStoresTheNewChoice() {
        AppRun.addRecords(1, 2);
        run.startMain();
        click(AppRun.dialogTitled(CONSENT_TITLE), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(ConsentStatus.NON_PERSONALIZED, consent());

        // The settings screen starts on top of the still-open main screen, and its consent row
        // opens the same form again.
        AppRun.clickSetting(run.start(SettingActivity.class), "eu_consent_setting");

        click(AppRun.dialogTitled(CONSENT_TITLE), AlertDialog.BUTTON_POSITIVE); // personalised
        assertEquals(ConsentStatus.PERSONALIZED, consent());
        // The form closes after the choice, leaving no consent dialog showing.
        assertNull(AppRun.dialogTitled(CONSENT_TITLE));
    }

    // ---- Cross-promotion

    private static final String PROMO = PromoServer.promo("Heart Plus", "Try our other app", "com.example.otherapp", true);

    /** The first launch starts the 12-hour window; the promo shows on a launch after it. */
    private MainActivity promoAfterTwelveHours() throws Exception {
        // Without show_ads_condition set to true the promo stays hidden, as
        // promoWaitsForTheShowAdsCondition checks.
        prefs().edit().putBoolean("show_ads_condition", true).commit();
        startWithPromo(PROMO);
        // The first launch only records lastUpdateTime; no promo yet.
        assertNull(AppRun.dialogTitled("Heart Plus"));
        run.close();
        // If the first launch stored time T, the key now holds T minus 13 hours, so the next
        // launch at about T sees about 13 hours gone, past the 12-hour window.
        AppRun.storedEarlier(prefs(), "lastUpdateTime", TimeUnit.HOURS.toMillis(13));
        return startWithPromo(PROMO);
    }

    @Test
    public void promoShowsTitleAndMessageAndAcceptOpensTheStoreOnce() throws Exception {
        MainActivity main = promoAfterTwelveHours();
        AlertDialog promo = AppRun.dialogTitled("Heart Plus");
        assertNotNull(promo);
        assertEquals("Try our other app", shadowOf(promo).getMessage().toString());

        click(promo, AlertDialog.BUTTON_NEGATIVE); // OK: to the store
        assertFalse(promo.isShowing());
        // The promo's package name is stored as a true flag, marking the promo handled.
        assertTrue(prefs().getBoolean("com.example.otherapp", false));
        assertEquals("market://details?id=com.example.otherapp", started(main).getDataString());

        // An accepted promo is not offered again.
        run.close();
        // Another 13 hours back, so only the stored flag can keep the promo away.
        AppRun.storedEarlier(prefs(), "lastUpdateTime", TimeUnit.HOURS.toMillis(13));
        startWithPromo(PROMO);
        assertNull(AppRun.dialogTitled("Heart Plus"));
    }

    @Test
    public void promoUpgradeOpensTheShopAndCloseIsRemembered() throws Exception {
        MainActivity main = promoAfterTwelveHours();
        AlertDialog promo = AppRun.dialogTitled("Heart Plus");
        click(promo, AlertDialog.BUTTON_NEUTRAL); // upgrade
        assertEquals(RemoveAdsActivity.class.getName(), started(main).getComponent().getClassName());
        // Upgrade stores no flag, so the promo comes back on the next launch after the window.
        assertFalse(prefs().contains("com.example.otherapp"));

        run.close();
        AppRun.storedEarlier(prefs(), "lastUpdateTime", TimeUnit.HOURS.toMillis(13));
        startWithPromo(PROMO);
        promo = AppRun.dialogTitled("Heart Plus");
        click(promo, AlertDialog.BUTTON_POSITIVE); // close
        // Close stores the same flag as accepting, so the promo is not offered again.
        assertTrue(prefs().getBoolean("com.example.otherapp", false));

        run.close();
        AppRun.storedEarlier(prefs(), "lastUpdateTime", TimeUnit.HOURS.toMillis(13));
        startWithPromo(PROMO);
        assertNull(AppRun.dialogTitled("Heart Plus"));
    }

    @Test
    public void promoWaitsForTheShowAdsCondition() throws Exception {
        // show_ads_condition is never set here, so even past the 13-hour shift the promo does not
        // show.
        startWithPromo(PROMO);
        run.close();
        AppRun.storedEarlier(prefs(), "lastUpdateTime", TimeUnit.HOURS.toMillis(13));
        startWithPromo(PROMO);
        assertNull(AppRun.dialogTitled("Heart Plus"));
    }

    // ---- Rate prompt

    /** Counts STOP_MEASURE posts off the main thread: the ones the rate prompt's timer makes. */
    public static final class PromptTimers {
        /**
         * Starts with no permits; each STOP_MEASURE from a thread other than the main one releases
         * one.
         */
        final java.util.concurrent.Semaphore fired = new java.util.concurrent.Semaphore(0);

        @org.greenrobot.eventbus.Subscribe
        public void onEvent(MessageEvent event) {
            // Looper.myLooper() is null on a thread without a looper, which also differs from the
            // main looper, so timer threads are counted.
            if ("STOP_MEASURE".equals(event.message) && android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
                fired.release();
            }
        }

        /** Each shown prompt stops a running measurement a second later. */
        void awaitStops(int prompts) throws InterruptedException {
            // Needs that many permits within five seconds; fewer and the assert fails.
            assertTrue(fired.tryAcquire(prompts, 5, TimeUnit.SECONDS));
        }
    }

    /**
     * Registered only by the tests that wait on it; the event bus reset before each test drops any
     * earlier registration.
     */
    private final PromptTimers promptTimers = new PromptTimers();

    /** Launches the app the given number of times, each on a new main screen. */
    private void launch(int times) {
        // Each launch closes the previous screens first, so n launches are n fresh MainActivity
        // starts with at most one open at a time.
        for (int i = 0; i < times; i++) {
            run.close();
            run.startMain();
        }
    }

    @Test
    public void ratePromptShowsAfterSevenLaunchesAndThreeDaysAndDontShowAgainSticks() throws Exception {
        EventBus.getDefault().register(promptTimers);
        // Three records from five days ago, as in each rate test.
        AppRun.addRecords(3, 5);
        launch(1);
        // The first launch stored date_firstlaunch; moving it three days back makes the later
        // launches count as three days after it.
        AppRun.storedEarlier(rater(), "date_firstlaunch", TimeUnit.DAYS.toMillis(3));
        launch(5);
        assertNull(AppRun.dialogTitled(RATE_TITLE)); // three days, but six launches
        // The seventh launch is the first to show the prompt.
        launch(1);
        AlertDialog rate = AppRun.dialogTitled(RATE_TITLE);
        assertNotNull(rate);

        click(rate, AlertDialog.BUTTON_NEGATIVE); // later
        assertFalse(rate.isShowing());
        // Later only postpones: the very next launch shows the prompt again.
        launch(1);
        rate = AppRun.dialogTitled(RATE_TITLE);
        assertNotNull(rate);

        click(rate, AlertDialog.BUTTON_NEUTRAL); // don't show again
        launch(2);
        // After don't show again, two more launches show no prompt.
        assertNull(AppRun.dialogTitled(RATE_TITLE));
        // Two prompts were shown, so two stop posts from timers are due.
        promptTimers.awaitStops(2);
    }

    @Test
    public void ratePromptWaitsForThreeDays() {
        AppRun.addRecords(3, 5);
        // Eight launches, more than the seven needed, but date_firstlaunch is left at today, so
        // there is no prompt.
        launch(8);
        assertNull(AppRun.dialogTitled(RATE_TITLE)); // eight launches within a day
    }

    @Test
    public void rateButtonOpensTheStoreListingAndEndsThePrompt() throws Exception {
        EventBus.getDefault().register(promptTimers);
        AppRun.addRecords(3, 5);
        launch(6);
        AppRun.storedEarlier(rater(), "date_firstlaunch", TimeUnit.DAYS.toMillis(3));
        run.close();
        // Six launches, then the time shift, then this seventh launch, which shows the prompt.
        MainActivity main = run.startMain();
        click(AppRun.dialogTitled(RATE_TITLE), AlertDialog.BUTTON_POSITIVE);
        // Rate opens the store page for the app's own package.
        assertEquals("market://details?id=" + main.getPackageName(), started(main).getDataString());
        launch(1);
        // After rating, the next launch shows no prompt.
        assertNull(AppRun.dialogTitled(RATE_TITLE));
        // The one shown prompt makes one stop post from its timer.
        promptTimers.awaitStops(1);
    }
}
