/*
 * Tests the two shops, Play and Samsung, and the gates on the history range, the export, the daily
 * limit and the ads that read the PLATINUM_TAG, PREMIUM_TAG and HISTORY_TAG preferences. The
 * static paid flags on the BillingClient and IapHelper classes are set where a store should report
 * a purchase, and the after-method clears both. Each test starts activities through AppRun, clicks
 * and runs the main looper. It then reads the next started activity, the latest dialog or the
 * stored flags.
 */
package com.garteno.heartrate.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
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
import android.widget.Button;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.garteno.heartrate.R;
import com.samsung.android.sdk.iap.lib.helper.IapHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.AdManager;

/** The shops (Play and Samsung), the dialogs that open them, and the gates that read the purchase flags. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * A new AppRun for each test; unpaid closes it.
     */
    private final AppRun run = new AppRun();

    @Before
    public void freshStores() {
        AppRun.resetStandIns();
    }

    @After
    public void unpaid() {
        // These flags are static and outlive the test instance, so they are cleared here to keep a
        // purchase from carrying into later tests.
        BillingClient.paid = false;
        IapHelper.paid = false;
        run.close();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static String started(Activity activity) {
        // Takes the next started intent off the shadow's queue, so a second call looks at the one
        // after it; gives null when nothing was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs what the click posted, so the dialog's result is visible to the next check.
        ShadowLooper.idleMainLooper();
    }

    private static boolean anyFlag() {
        // True when any of the three purchase flags is stored as true; a missing key counts as
        // false.
        return prefs().getBoolean("PLATINUM_TAG", false) || prefs().getBoolean("PREMIUM_TAG", false)
                || prefs().getBoolean("HISTORY_TAG", false);
    }

    @Test
    public void premiumAndRemoveAdsDialogsOpenTheShop() {
        MainActivity main = run.startMain();
        // A longer history range is premium-only: its dialog's upgrade button opens the shop.
        shadowOf(main).clickMenuItem(R.id.filterthirtydays);
        AlertDialog premium = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.premium_message), shadowOf(premium).getMessage().toString());
        // The neutral button of the premium dialog is the upgrade button: it starts
        // RemoveAdsActivity and closes the dialog.
        click(premium, AlertDialog.BUTTON_NEUTRAL);
        assertEquals(RemoveAdsActivity.class.getName(), started(main));
        assertFalse(premium.isShowing());

        // The export is gated too: its dialog offers "remove ads", which opens the shop.
        SettingActivity settings = run.start(SettingActivity.class);
        // Unpaid, the export opens an info dialog instead of the confirmation.
        AppRun.clickSetting(settings, "export_history");
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(settings.getString(R.string.remove_ads), info.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        click(info, AlertDialog.BUTTON_NEUTRAL);
        assertEquals(RemoveAdsActivity.class.getName(), started(settings));
        // Opening the shop alone stores no purchase flag.
        assertFalse(anyFlag());
    }

    @Test
    public void dailyLimitOffersTheShopAfterThreeFreeMeasurements() {
        // Three records today reach the limit, so the first tap shows the limit dialog rather than
        // a start dialog.
        AppRun.addRecordsToday(3);
        MainActivity main = run.startMain();
        run.measureView(main).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog limit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(limit.isShowing());
        assertEquals("You have reach today limit!", shadowOf(limit).getTitle().toString());
        click(limit, AlertDialog.BUTTON_POSITIVE);
        assertEquals(RemoveAdsActivity.class.getName(), started(main));
    }

    @Test
    public void playShopAsShippedEndsUnpaid() {
        RemoveAdsActivity shop = run.start(RemoveAdsActivity.class);
        assertEquals(View.GONE, shop.findViewById(R.id.progress_spinner).getVisibility()); // products answered

        // Neither button buys anything while BillingClient.paid is false.
        shop.findViewById(R.id.purchase_all_button).performClick();
        ShadowLooper.idleMainLooper();
        shop.findViewById(R.id.purchase_premium_button).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(anyFlag());
        Button all = shop.findViewById(R.id.purchase_all_button);
        // The all-features button still reads "Buy" and can be clicked again.
        assertEquals("Buy", all.getText().toString());
        assertTrue(all.isClickable());
    }

    @Test
    public void paidPlayPurchaseIsHeldBackByTheSignatureCheck() {
        // Set before the shop starts, so the click below gets a purchase back from the store.
        BillingClient.paid = true;
        RemoveAdsActivity shop = run.start(RemoveAdsActivity.class);
        shop.findViewById(R.id.purchase_all_button).performClick();
        ShadowLooper.idleMainLooper();

        // The store answered with the purchase, but it carries no valid signature: nothing unlocks.
        List<Purchase> delivered = shop.billingLifecycle.purchases.getValue();
        // The purchase reached the billing lifecycle's list, holding the platinum product, yet no
        // flag was stored.
        assertEquals(1, delivered.size());
        assertEquals("com.garteno.pulseoximeter.platinum", delivered.get(0).getSkus().get(0));
        assertFalse(anyFlag());
        assertEquals("Buy", ((Button) shop.findViewById(R.id.purchase_all_button)).getText().toString());

        // The purchase sync at the next start holds it back as well.
        run.startMain();
        // Starting the main screen again, with the same paid store, stores no flag either.
        assertFalse(anyFlag());
    }

    @Test
    public void samsungShopAsShippedEndsUnpaid() {
        RemoveAdsSamActivity shop = run.start(RemoveAdsSamActivity.class);
        assertEquals(View.GONE, shop.findViewById(R.id.progress_spinner).getVisibility());

        // Both Samsung buttons are clicked with IapHelper.paid false, so both end without a
        // purchase.
        shop.findViewById(R.id.purchase_all_button).performClick();
        ShadowLooper.idleMainLooper();
        shop.findViewById(R.id.purchase_history_button).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(anyFlag());
        assertTrue(shop.findViewById(R.id.purchase_all_button).isClickable());
        // Reopening asks the store what is owned: still nothing.
        run.start(RemoveAdsSamActivity.class);
        // Starting the shop again, which asks the store what is owned, still stores no flag.
        assertFalse(anyFlag());
    }

    @Test
    public void samsungPlatinumPurchaseRemovesAdsAndOpensTheGatedJobs() throws Exception {
        // After the platinum purchase, that flag is stored, the button reads as purchased, and it
        // and the premium button can no longer be clicked.
        RemoveAdsSamActivity shop = run.buyOnSamsung(R.id.purchase_all_button);
        assertTrue(prefs().getBoolean("PLATINUM_TAG", false));
        Button all = shop.findViewById(R.id.purchase_all_button);
        assertEquals(shop.getString(R.string.purchased), all.getText().toString());
        assertFalse(all.isClickable());
        assertFalse(shop.findViewById(R.id.purchase_premium_button).isClickable());

        // The ads go: the promo scan ends without a banner.
        AppRun.addRecordsToday(3);
        // Declared outside the try, so the activity is still in reach after the server is closed.
        MainActivity main;
        // The promo server answers from loopback while the main screen starts; three seconds of
        // looper time give the promo scan its run.
        try (PromoServer server = new PromoServer(PromoServer.promo("T", "M", "none", false))) {
            main = run.startMain();
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        }
        // 40 is the allocation_facebook value in the promo JSON, so the scan reached the server
        // and stored its answer.
        assertEquals(40, prefs().getInt("allocationFacebookAds", 0)); // the scan did report
        assertNull(AppRun.banner(main));
        assertNull(AdManager.getInstance().settingManager); // nor is the ads SDK set up
        assertNull(prefs().getString("settings_key_in_eea", null)); // nor is consent asked for
        // The newest result dialog is opened, and its ad container holds no banner either.
        Dialog result = run.openNewestResult(main);
        assertTrue(result.isShowing());
        assertNull(AppRun.banner((ViewGroup) result.findViewById(R.id.result_ad_container)));
        result.dismiss();

        // The 30-day history range filters the list instead of offering the upgrade.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog is taken before the click and compared by identity afterwards, so no
        // new dialog appeared; the filter layout shows instead.
        shadowOf(main).clickMenuItem(R.id.filterthirtydays);
        assertEquals(View.VISIBLE, main.findViewById(R.id.filter_layout).getVisibility());
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

        // Today's three measurements are no limit.
        run.measureView(main).performClick();
        ShadowLooper.idleMainLooper();
        // No dialog with the limit title exists, though three records are stored for today.
        assertNull(AppRun.dialogTitled("You have reach today limit!"));

        // The export asks for confirmation instead of offering the shop.
        SettingActivity settings = run.start(SettingActivity.class);
        // Paid, the export shows its confirmation message instead of the shop offer.
        AppRun.clickSetting(settings, "export_history");
        assertEquals(settings.getString(R.string.export_history_confirm),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void samsungHistoryPurchaseOpensOnlyTheExport() {
        // The history purchase stores HISTORY_TAG but not PLATINUM_TAG.
        run.buyOnSamsung(R.id.purchase_history_button);
        assertTrue(prefs().getBoolean("HISTORY_TAG", false));
        assertFalse(prefs().getBoolean("PLATINUM_TAG", false));

        SettingActivity settings = run.start(SettingActivity.class);
        AppRun.clickSetting(settings, "export_history");
        assertEquals(settings.getString(R.string.export_history_confirm),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        MainActivity main = run.startMain();
        // The 30-day range is still gated: the premium message shows, so the history flag opens
        // only the export.
        shadowOf(main).clickMenuItem(R.id.filterthirtydays);
        assertEquals(main.getString(R.string.premium_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
