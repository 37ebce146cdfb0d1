/*
 * Hosts the main screen: a drawer, a toolbar menu and a three-page pager holding the help, measure
 * and history fragments, plus banner ads and purchase flags. onCreate builds the layout and pager,
 * logs a screen-view event, runs the signature check and seeds a device-dependent calibration
 * coefficient on first launch. When consentManager.isUnlocked() is false, it starts observing
 * billing purchases every twelve hours or after a stored-version change, if the device is online.
 * Purchases flow through processPurchases into the preferences store, which decides whether ads
 * are refreshed. The activity is on the message bus only between onStart and onStop, and the
 * static currentTab links the pager listener, the options menu and saved state so that toolbar
 * items follow the visible page.
 */
package com.garteno.heartrate.ui.main;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.Purchase;
import com.garteno.heartrate.App;
import com.garteno.heartrate.billing.BillingClientLifecycle;
import com.garteno.heartrate.ui.about.AboutActivity;
import com.garteno.heartrate.ui.graph.HistoryChartActivity;
import com.garteno.heartrate.ui.setting.SettingActivity;
import com.garteno.pulseoximeter.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;

import java.util.HashMap;
import java.util.List;

import o.ActionEvent;
import o.ActivityMainBinding;
import o.ActivityModule;
import o.AdsPresenter;
import o.AppActionBar;
import o.AppComponent;
import o.AppDataListener;
import o.AppSecrets;
import o.AppUtils;
import o.BannerAdView;
import o.BaseActivity;
import o.BasePresenter;
import o.ConsentHelper;
import o.DataEvent;
import o.DeviceList;
import o.DrawableLoader;
import o.FilterEvent;
import o.HelpFragment;
import o.HistoryFragment;
import o.HistoryItem;
import o.IconDefinition;
import o.Inject;
import o.Injectable;
import o.MainInjector;
import o.MainModule;
import o.MeasureFragment;
import o.MeasurePresenter;
import o.MessageBus;
import o.MessageEvent;
import o.ModuleParams;
import o.Observer;
import o.ProductImageDrawable;
import o.ProductInfo;
import o.PurchaseStatus;
import o.ResultFragment;
import o.SignatureChecker;
import o.SubscribeEvent;
import o.ThemeHelper;
import o.UpdateChecker;
import o.ViewPagerAdapter;

public final class MainActivity extends BaseActivity implements AppDataListener {
    public static final String TAG = "MainActivity";
    /**
     * Injected helper that the lifecycle methods forward to (attach, restoreState, start, pause,
     * saveState and activity results); its launchCount gates the rate prompt in onResume.
     */
    @Inject
    ActivityModule helper;
    /**
     * Component handed out by getActivityComponent.
     */
    @Inject
    AppComponent presenter;
    public DrawerLayout drawerLayout;
    public MeasureFragment measureFragment;
    public HistoryFragment historyFragment;
    public NavigationView navigationView;
    public ViewPagerAdapter pagerAdapter = null;
    public FrameLayout frameLayout = null;
    public LinearLayout mainLayout;
    public MenuItem graphMenuItem, moreMenuItem;
    /**
     * Intent picked by a drawer item. The navigation listener starts it and resets it to null in
     * the same callback, so it is non-null only during that call.
     */
    public Intent pendingNavIntent = null;
    public boolean pendingRefresh = false;
    public MenuItem sortMenuItem;
    /**
     * Pager index shared by all instances: 0 help, 1 measure, 2 history, in the order
     * setupViewPager adds them. It starts on measure, is written by the page listener and restored
     * from the saved "tab" key, and index 2 decides which toolbar items show.
     */
    public static int currentTab = 1;
    public MenuItem feedbackMenuItem;
    public MenuItem rateMenuItem;
    public ViewPager viewPager = null;
    public ActivityMainBinding binding;
    /**
     * Built with the looper of the constructing thread, which for an activity is the main thread,
     * so the delayed ad refreshes and message code 111 both run on the UI thread. Code 111 carries
     * a measurement: arg1 is the value and obj a Long time.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 111) {
                try {
                    int value = msg.arg1;
                    // obj must be a Long. Any other type throws ClassCastException, and the catch
                    // below drops the whole message.
                    long time = (Long) msg.obj;
                    HistoryItem lastHistory = new HistoryItem();
                    lastHistory.setValue(value);
                    lastHistory.setTime(time);
                    // The new item is posted as the last history entry first, and the history list
                    // is then asked to reload after the new-result flag is cleared.
                    MessageBus.getDefault().post(new DataEvent("update_last_his", lastHistory));
                    getPreferences(MainActivity.this).setNewResult(false);
                    getTag();
                    MessageBus.getDefault().post(new DataEvent("update_history_list", null));
                } catch (Exception ignored) {

                }
            }
            // Returns true for every message so that Handler.handleMessage is not also called.
            // Runnables posted with postDelayed never reach this callback.
            return true;
        }
    });

    /**
     * Run from the runnable that onEvent(MessageEvent) posts with a one-second delay after
     * HIDE_ADS.
     */
    public static void refreshAdsAfterHide(MainActivity activity) {
        activity.refreshAds();
    }

    /**
     * Run from the runnable that showAds posts with a two-second delay.
     */
    public static void refreshAdsAfterShow(MainActivity activity) {
        activity.refreshAds();
    }

    public static String getTag() {
        return TAG;
    }

    public static MenuItem getFeedbackMenuItem(MainActivity activity) {
        return activity.feedbackMenuItem;
    }

    public static MenuItem getGraphMenuItem(MainActivity activity) {
        return activity.graphMenuItem;
    }

    public static DrawerLayout getDrawerLayout(MainActivity activity) {
        return activity.drawerLayout;
    }

    public static MenuItem getMoreMenuItem(MainActivity activity) {
        return activity.moreMenuItem;
    }

    public static MenuItem getRateMenuItem(MainActivity activity) {
        return activity.rateMenuItem;
    }

    public static Intent getPendingNavIntent(MainActivity activity) {
        return activity.pendingNavIntent;
    }

    public static MenuItem getSortMenuItem(MainActivity activity) {
        return activity.sortMenuItem;
    }

    public static void setPendingNavIntent(MainActivity activity, Intent intent) {
        activity.pendingNavIntent = intent;
    }

    public static void applyPurchases(MainActivity activity, List purchases) {
        activity.processPurchases(purchases);
    }

    /**
     * Static accessor so the handler callback can reach the inherited preferences store.
     */
    public static PurchaseStatus getPreferences(MainActivity activity) {
        return activity.preferences;
    }

    /**
     * These four accessors return the same bannerAdView field. The drawer listener uses them in
     * pairs: one for the null check and one for the visibility change.
     */
    public static BannerAdView getBannerAdViewForSlide(MainActivity activity) {
        return activity.bannerAdView;
    }

    public static BannerAdView getBannerAdViewForHide(MainActivity activity) {
        return activity.bannerAdView;
    }

    public static BannerAdView getBannerAdViewForOpen(MainActivity activity) {
        return activity.bannerAdView;
    }

    public static BannerAdView getBannerAdViewForShow(MainActivity activity) {
        return activity.bannerAdView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper gets every result after the base class, whatever the request code.
        helper.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // drawerLayout stays null only until setupDrawer runs inside onCreate. Back goes to the
        // drawer only when the start-edge query returns true; otherwise the default back handling
        // runs.
        if (drawerLayout != null && drawerLayout.ˊˊ(GravityCompat.START)) {
            drawerLayout.ᐝ();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView, or the inflated views
        // would not pick it up.
        ThemeHelper.apply(this);
        super.onCreate(savedInstanceState);
        // setupLayout needs the saved bundle so that initTabs can restore the selected page.
        setupLayout(savedInstanceState);
        helper.attach(this);
        helper.restoreState(savedInstanceState);
        dismissSyncNotification();
        // Logs a VIEW_ITEM event with category "screen" through the application-wide analytics
        // instance.
        analytics = ((App) getApplication()).getAnalytics();
        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        analyticsBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Main Activity");
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, analyticsBundle);
        new ConsentHelper(this, consentManager);
        // A failed signature check finishes the activity and exits the process before consent, ads
        // or calibration setup run.
        runStartupCheck();
        finishIfNotRootLauncher();
        consentManager.initialize();
        // The ads SDK call runs on its own thread, and only when content is not unlocked.
        if (!consentManager.isUnlocked()) {
            new Thread() {
                @Override
                public void run() {
                    MobileAds.ˊ(MainActivity.this);
                }
            }.start();
        }
        initBanner();
        String deviceId = AppUtils.getDeviceId(MainActivity.this);
        // The device id is stored unless AppUtils returns the literal "unknown".
        if (!deviceId.contentEquals("unknown")) {
            preferences.setDeviceId(deviceId);
        }
        boolean needCalibration = false;
        long lastCalibCheck = preferences.getLastCheckTime();
        // A zero timestamp marks the first launch. It records now and, if the coefficient still
        // equals the default resource string, picks one by matching substrings of Build.PRODUCT.
        if (lastCalibCheck == 0) {
            lastCalibCheck = System.currentTimeMillis();
            preferences.setLastCheckTime(lastCalibCheck);
            if (preferences.getCoefficient().equals(getString(R.string.settings_value_coefficient_default))) {
                for (int idx = 0; idx < DeviceList.alternative2Products.length; idx++) {
                    if (Build.PRODUCT.contains(DeviceList.alternative2Products[idx])) {
                        preferences.setCoefficient(getString(R.string.settings_value_coefficient_alternative2));
                        break;
                    }
                }

                // This loop runs after the first one and does not check what that loop set. A
                // product that matches entries in both lists therefore ends with the "alternative"
                // coefficient, overwriting "alternative2".
                for (int idx = 0; idx < DeviceList.alternativeProducts.length; idx++) {
                    if (Build.PRODUCT.contains(DeviceList.alternativeProducts[idx])) {
                        preferences.setCoefficient(getString(R.string.settings_value_coefficient_alternative));
                        break;
                    }
                }

                new StringBuilder().append("Automatically Calibration: ").append(preferences.getCoefficient())
                        .append(" Product code: ").append(Build.PRODUCT);
            }
        } else {
            long currentTime = System.currentTimeMillis();
            // Twelve hours is 12*60*60*1000 = 43,200,000 ms. This fits in an int before being
            // widened for the long addition. For example, a last check at 1,000 ms fires once now
            // reaches 43,201,000 ms; the new time is then stored and needCalibration is set.
            if (currentTime >= lastCalibCheck + 12 * 60 * 60 * 1000) {
                preferences.setLastCheckTime(currentTime);
                needCalibration = true;
            }
        }
        // Billing is observed only when content is not unlocked, the device is online, and either
        // twelve hours have passed or the saved version differs from 56. An offline launch leaves
        // the saved version unchanged, so the version-triggered check retries on a later launch.
        if (!consentManager.isUnlocked() && (needCalibration || preferences.getSavedVersion() != 56)) {
            if (AppUtils.isOnline(MainActivity.this)) {
                observeBilling();
                preferences.setSavedVersion(56);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Menu items are cached for the page listener, which toggles them later. This first pass
        // applies the same rule from currentTab, so a recreated menu matches the current page: the
        // history page shows sort and graph, and other pages show feedback, rate and more.
        sortMenuItem = menu.findItem(R.id.sort_menu);
        sortMenuItem.setIcon(new ProductImageDrawable(this)
                .icon(GoogleMaterial.Icon.gmd_filter_list).color(Color.WHITE).sizeDp(20));
        graphMenuItem = menu.findItem(R.id.graph_menu);
        graphMenuItem.setIcon(new ProductImageDrawable(this)
                .icon(GoogleMaterial.Icon.gmd_insert_chart).color(Color.WHITE).sizeDp(20));
        feedbackMenuItem = menu.findItem(R.id.feedback);
        rateMenuItem = menu.findItem(R.id.rate);
        moreMenuItem = menu.findItem(R.id.more);
        if (currentTab != 2) {
            sortMenuItem.setVisible(false);
            graphMenuItem.setVisible(false);
        } else {
            feedbackMenuItem.setVisible(false);
            rateMenuItem.setVisible(false);
            moreMenuItem.setVisible(false);
        }

        menu.findItem(R.id.sort_none).setIcon(DrawableLoader.getDrawable(this, R.drawable.filter_menu_all));
        menu.findItem(R.id.sort_general).setIcon(DrawableLoader.getDrawable(this, R.drawable.filter_menu_general));
        // Without unlock, the four premium filters show a lock icon, and applySortFilter sends
        // taps on them to the shop.
        if (consentManager.isUnlocked()) {
            menu.findItem(R.id.sort_rest).setIcon(DrawableLoader.getDrawable(this, R.drawable.filter_menu_rest));
            menu.findItem(R.id.sort_after_ex).setIcon(DrawableLoader.getDrawable(this, R.drawable.filter_menu_aft_ex));
            menu.findItem(R.id.sort_before_ex).setIcon(DrawableLoader.getDrawable(this, R.drawable.filter_menu_bf_ex));
            menu.findItem(R.id.sort_heavy_ex).setIcon(DrawableLoader.getDrawable(this, R.drawable.filter_menu_hv_ex));
        } else {
            menu.findItem(R.id.sort_rest).setIcon(DrawableLoader.getDrawable(this, R.drawable.filter_menu_lock));
            menu.findItem(R.id.sort_after_ex).setIcon(DrawableLoader.getDrawable(this, R.drawable.filter_menu_lock));
            menu.findItem(R.id.sort_before_ex).setIcon(DrawableLoader.getDrawable(this, R.drawable.filter_menu_lock));
            menu.findItem(R.id.sort_heavy_ex).setIcon(DrawableLoader.getDrawable(this, R.drawable.filter_menu_lock));
        }

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding is dropped after super.onDestroy so that the destroyed view tree is not
        // kept.
        binding = null;
    }

    /**
     * Delivered only while registered, from onStart to onStop. Both checks run independently and
     * ignore case. HIDE_ADS schedules an ad refresh one second later, and EXPORT_HISTORY runs the
     * base class export.
     */
    @SubscribeEvent
    public void onEvent(MessageEvent event) {
        if (event.message.equalsIgnoreCase("HIDE_ADS")) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshAdsAfterHide(MainActivity.this);
                }
            }, 1000);
        }
        if (event.message.equalsIgnoreCase("EXPORT_HISTORY")) {
            super.exportHistory();
        }
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // setIntent comes first so that getIntent and later reads return the notification intent,
        // not the one that first launched the activity.
        setIntent(newIntent);
        Intent newIntentFromExtra = getIntent();
        if (newIntentFromExtra != null) {
            String actionValue = newIntentFromExtra.getStringExtra("EXTRA_ACTION_MEASURE_FROM_NOTIFICATION");
            // The notification action switches to the measure page (index 1) and starts a
            // measurement. It does nothing when the pager or fragment is not built yet or the
            // presenter is null.
            if (actionValue != null && actionValue.equalsIgnoreCase("ACTION_MEASURE_NOW")) {
                if (viewPager != null && measureFragment != null) {
                    viewPager.setCurrentItem(1);
                    // The cast below assumes the measure fragment's presenter is a
                    // MeasurePresenter.
                    BasePresenter adsHelper = measureFragment.presenter;
                    if (adsHelper != null) {
                        ((MeasurePresenter) adsHelper).startMeasure();
                    }
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each branch falls through to the base class, so the returned value comes from super even
        // for items handled here.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            drawerLayout.ˍ(GravityCompat.START);
        } else if (id == R.id.rate) {
            AppUtils.rateApp(MainActivity.this);
        } else if (id == R.id.about) {
            Intent intent = new Intent(MainActivity.this, AboutActivity.class);
            startActivity(intent);
        } else if (id == R.id.graph_menu) {
            Intent intent = new Intent(MainActivity.this, HistoryChartActivity.class);
            startActivity(intent);
        } else if (id == R.id.feedback) {
            AppUtils.sendFeedback(MainActivity.this);
        } else if (id == R.id.more) {
            // A failure to start the more-apps intent, such as ActivityNotFoundException, is
            // swallowed, so the menu tap simply does nothing.
            try {
                Intent intent = AppUtils.getMoreAppsIntent();
                startActivity(intent);
            } catch (Exception ignored) {

            }
        } else if (id == R.id.sort_none || id == R.id.sort_general || id == R.id.sort_rest ||
                id == R.id.sort_after_ex || id == R.id.sort_before_ex || id == R.id.sort_heavy_ex) {
            applySortFilter(id);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keep-screen-on is cleared whenever the activity leaves the foreground, so the flag never
        // outlasts the visible screen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        helper.pause();

        // The fragment tagged RESULT_FRAGMENT, when present, is told that its parent paused. The
        // cast assumes that tag always holds a ResultFragment.
        Fragment resultFragment = getSupportFragmentManager().findFragmentByTag("RESULT_FRAGMENT");
        if (resultFragment != null) {
            ((ResultFragment) resultFragment).onParentPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This activity is already registered from onStart, so its own onEvent(ActionEvent)
        // receives the event and moves the pager to history (index 2).
        if (preferences.isShowHistoryTab()) {
            ActionEvent event = new ActionEvent("CHANGE_TAB_FROM_MEASURE", 2);
            MessageBus.getDefault().post(event);
        }
        dismissSyncNotification();
        // The rate prompt appears only when prompting is enabled, the app is not yet rated and
        // helper.launchCount is 0 or 1.
        if (preferences.isRatePromptEnabled()) {
            if (!preferences.isRated()) {
                if (helper.launchCount < 2) {
                    helper.attach(this);
                    helper.show();
                }
            }
        }
        new UpdateChecker(this).check();
        try {
            // Exceptions from the history-changed check or the post are ignored, so resume always
            // finishes and pendingRefresh is still cleared.
            if (preferences.isHistoryChanged()) {
                MessageBus.getDefault().post(new DataEvent("update_history_list", null));
            }
        } catch (Exception ignored) {

        }
        pendingRefresh = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under "tab" and read back by initTabs when the activity is recreated.
        outState.putInt("tab", currentTab);
        helper.saveState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here is paired with unregister in onStop, so bus events reach this activity
        // only while it is started.
        MessageBus.getDefault().register(this);
        // Handled by this activity's own onEvent(ActionEvent), which calls
        // consentManager.isUnlocked().
        ActionEvent event = new ActionEvent("CHECK_EU_CONSENT", -1);
        MessageBus.getDefault().post(event);
        helper.start();
    }

    @Override
    public void onStop() {
        MessageBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Called from both onCreate and onResume. It cancels notification 4 and sends the dismiss
     * action with the same id to a service through a PendingIntent, ignoring CanceledException.
     * FLAG_IMMUTABLE is added above API 30 because from API 31 every PendingIntent must declare
     * its mutability.
     */
    public final void dismissSyncNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(4);
        Intent intent = new Intent("com.garteno.heartrate.synchronizednotifications.DISMISS");
        intent.putExtra("notification-id", 4);
        PendingIntent cancelIntent = PendingIntent.getService(MainActivity.this, 0, intent, Build.VERSION.SDK_INT > 30 ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            cancelIntent.send();
        } catch (PendingIntent.CanceledException ignored) {
        }
    }

    /**
     * Only a launcher MAIN intent arriving while another activity is already the task root makes
     * this instance finish. Intents of any other kind keep it open.
     */
    public final void finishIfNotRootLauncher() {
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                finish();
            }
        }
    }

    public final void runStartupCheck() {
        new StartupChecker().check();
    }

    /**
     * Requires binding to be inflated, so it runs from setupLayout. The float callback hides the
     * banner, the next view callback posts STOP_MEASURE and clears keep-screen-on, and the last
     * view callback shows the banner again.
     */
    public final void setupDrawer() {
        setSupportActionBar(binding.toolbar);
        AppActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        drawerLayout = binding.drawerLayout;
        drawerLayout.ॱ(new DrawerLayout.u559() {
            @Override
            public void ˊ(View view, float slideOffset) {
                if (getBannerAdViewForSlide(MainActivity.this) != null) {
                    getBannerAdViewForHide(MainActivity.this).setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void ˋ(View view) {
                ActionEvent event = new ActionEvent("STOP_MEASURE", -1);
                MessageBus.getDefault().post(event);
                getTag();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

            @Override
            public void ˎ(View view) {
                if (getBannerAdViewForOpen(MainActivity.this) != null) {
                    getBannerAdViewForShow(MainActivity.this).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void ॱ(int newState) {
            }
        });
        navigationView = binding.navView;
        // Each item either sets pendingNavIntent or clears it and acts directly (shop, feedback,
        // rate). Any intent is started and then cleared. Returning false leaves the item
        // unselected in the drawer.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                getDrawerLayout(MainActivity.this).ᐝ();
                if (menuItem.getItemId() == R.id.nav_settings) {
                    setPendingNavIntent(MainActivity.this, new Intent(MainActivity.this, SettingActivity.class));
                } else if (menuItem.getItemId() == R.id.nav_about) {
                    setPendingNavIntent(MainActivity.this, new Intent(MainActivity.this, AboutActivity.class));
                } else if (menuItem.getItemId() == R.id.nav_history_chart) {
                    setPendingNavIntent(MainActivity.this, new Intent(MainActivity.this, HistoryChartActivity.class));
                } else if (menuItem.getItemId() == R.id.nav_shop) {
                    setPendingNavIntent(MainActivity.this, null);
                    setPendingNavIntent(MainActivity.this, null);
                    // Shop opening goes straight to the base class, because pendingNavIntent is
                    // null here and the launch block below does nothing.
                    MainActivity.super.openShop();
                } else if (menuItem.getItemId() == R.id.nav_feedback) {
                    setPendingNavIntent(MainActivity.this, null);
                    AppUtils.sendFeedback(MainActivity.this);
                } else if (menuItem.getItemId() == R.id.nav_more_app) {
                    setPendingNavIntent(MainActivity.this, AppUtils.getMoreAppsIntent());
                } else if (menuItem.getItemId() == R.id.nav_privacy) {
                    setPendingNavIntent(MainActivity.this, new Intent(Intent.ACTION_VIEW, Uri.parse("http://docs.example/policy.html")));
                } else if (menuItem.getItemId() == R.id.nav_rate) {
                    setPendingNavIntent(MainActivity.this, null);
                    AppUtils.rateApp(MainActivity.this);
                }
                if (getPendingNavIntent(MainActivity.this) != null) {
                    startActivity(getPendingNavIntent(MainActivity.this));
                    setPendingNavIntent(MainActivity.this, null);
                }
                return false;
            }
        });

        // Icons are matched to menu items by position, because setMenuIcons uses icons[j] for item
        // j. The order must follow the nav menu, and the array must be at least as long as the
        // menu.
        IconDefinition[] listIcons = {GoogleMaterial.Icon.gmd_insert_chart,
                GoogleMaterial.Icon.gmd_settings,
                GoogleMaterial.Icon.gmd_shopping_cart,
                GoogleMaterial.Icon.gmd_info,
                GoogleMaterial.Icon.gmd_feedback,
                GoogleMaterial.Icon.gmd_more,
                GoogleMaterial.Icon.gmd_lock,
                GoogleMaterial.Icon.gmd_star};
        setMenuIcons(navigationView.getMenu(), listIcons);
        // The rate entry is hidden when rating isn't allowed. The null check covers a menu with no
        // such item.
        if (!consentManager.isRateAllowed()) {
            MenuItem rateMenu = navigationView.getMenu().findItem(R.id.nav_rate);
            if (rateMenu != null)
                rateMenu.setVisible(false);
        }
    }

    /**
     * Items with a submenu are skipped but still use up their index, so the icon for the next item
     * stays aligned with its position.
     */
    public final void setMenuIcons(Menu menu, IconDefinition[] icons) {
        for (int j = 0; j < menu.size(); j++) {
            if (!menu.getItem(j).hasSubMenu()) {
                ProductImageDrawable drawable = new ProductImageDrawable(MainActivity.this, icons[j]).color(getResources().getColor(R.color.drawer_dark_primary_icon));
                menu.getItem(j).setIcon(drawable);
            }
        }
    }

    /**
     * Gives the application-wide billing object to this activity's lifecycle, then observes its
     * purchases with this activity as owner. Null lists are skipped, and any other list goes to
     * processPurchases.
     */
    public final void observeBilling() {
        BillingClientLifecycle billingClientLifecycle = ((App) getApplication()).getBillingClientLifecycle();
        getLifecycle().ॱ(billingClientLifecycle);
        billingClientLifecycle.purchases.observe(this, new Observer() {
            public void handlePurchases(List purchases) {
                if (purchases != null) {
                    processPurchases(purchases);
                }
            }

            @Override
            public void onChanged(Object value) {
                handlePurchases((List) value);
            }
        });
    }

    /**
     * The FILTER event carries the menu item id itself, so receivers compare it against these R.id
     * values.
     */
    public final void applySortFilter(int itemId) {
        // Only the basic filters are free; the others open the shop
        if (consentManager.isUnlocked() || itemId == R.id.sort_none || itemId == R.id.sort_general) {
            MessageBus.getDefault().post(new FilterEvent("FILTER", itemId));
        } else {
            super.openShop();
        }
    }

    /**
     * Inflates the binding, sets it as content and then builds the drawer and tabs. The toolbar
     * and views must exist before setupDrawer and initTabs read them.
     */
    public final void setupLayout(Bundle savedInstanceState) {
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        frameLayout = binding.frameLayout;
        mainLayout = binding.mainLayout;
        setupDrawer();
        initTabs(savedInstanceState);
    }

    /**
     * The order in which pages are added fixes the indexes used throughout this class: help 0,
     * measure 1, history 2.
     */
    public final void setupViewPager(ViewPager viewPager) {
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new HelpFragment(), getString(R.string.tab_help));
        measureFragment = new MeasureFragment();
        pagerAdapter.addFragment(measureFragment, getString(R.string.tab_measure));
        historyFragment = new HistoryFragment();
        pagerAdapter.addFragment(historyFragment, getString(R.string.tab_history));
        viewPager.setAdapter(pagerAdapter);
        viewPager.ˋ(new ViewPager.u1d54() {
            @Override
            public void ˊᐝ(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void ˌ(int position) {
                // currentTab is updated first, so a later onCreateOptionsMenu rebuilds the items
                // for this page.
                currentTab = position;
                getTag();
                new StringBuilder().append("Tab slect ").append(position);
                System.err.println(position);
                if (getSortMenuItem(MainActivity.this) != null) {
                    getSortMenuItem(MainActivity.this).setVisible(position == 2);
                }
                if (getGraphMenuItem(MainActivity.this) != null) {
                    getGraphMenuItem(MainActivity.this).setVisible(position == 2);
                }
                // The feedback null check also guards rate and more, since onCreateOptionsMenu
                // sets all three together and may not have run yet.
                if (getFeedbackMenuItem(MainActivity.this) != null) {
                    if (position != 2) {
                        getFeedbackMenuItem(MainActivity.this).setVisible(true);
                        getRateMenuItem(MainActivity.this).setVisible(true);
                        getMoreMenuItem(MainActivity.this).setVisible(true);
                    } else {
                        getFeedbackMenuItem(MainActivity.this).setVisible(false);
                        getRateMenuItem(MainActivity.this).setVisible(false);
                        getMoreMenuItem(MainActivity.this).setVisible(false);
                    }
                }

                // Leaving for help or history clears keep-screen-on. Selecting measure (1) leaves
                // the flag as it is.
                if (position == 2 || position == 0) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }

            @Override
            public void ˋᐝ(int state) {

            }
        });
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPurchaseData(List products) {
        if (products.size() > 0) {
            ProductInfo product = (ProductInfo) products.get(0);
            String purchaseData = product.getPackageName();
            if (!purchaseData.equalsIgnoreCase("none")) {
                if (System.currentTimeMillis() >= (preferences.getLastAdsTime() + 12 * 60 * 60 * 1000)) {
                    if (!preferences.isProductShown(purchaseData)) {
                        if (!consentManager.isUnlocked()) {
                            if (!AppUtils.isAppInstalled(this, purchaseData)) {
                                showProductDialog(product.getTitle(), product.getMessage(), product.getPackageName(), product.getIcon(), product.getImage(), product.getUrl(), product.getType());
                            }
                        }
                    }
                }
            }
            preferences.setLastAdsTime(System.currentTimeMillis());
            preferences.setLastProduct(product.getVersion());
        }
    }

    /**
     * Keeps purchases whose state is PURCHASED and whose ᐝ() is true, keyed by the first element
     * of ˏ(). Each flag follows the presence of its own id. For example, with premium only:
     * platinum false, premium true, history false and one showAds call. With platinum and premium,
     * showAds is called twice, which queues two delayed refreshes.
     */
    public final void processPurchases(List purchases) {
        HashMap<String, Boolean> purchaseMap = new HashMap<>();
        for (Purchase purchase : (List<Purchase>) purchases) {
            if (purchase.ˊ() == Purchase.PurchaseState.PURCHASED && purchase.ᐝ()) {
                String productId = purchase.ˏ().get(0);
                purchaseMap.put(productId, true);
            }
        }

        if (purchaseMap.size() > 0) {
            if (purchaseMap.containsKey("com.garteno.pulseoximeter.platinum")) {
                preferences.setPlatinum(true);
                showAds();
            } else {
                preferences.setPlatinum(false);
            }
            if (purchaseMap.containsKey("com.garteno.pulseoximeter.premium")) {
                preferences.setPremium(true);
                showAds();
            } else {
                preferences.setPremium(false);
            }
            if (purchaseMap.containsKey("com.garteno.pulseoximeter.history")) {
                preferences.setHistoryUnlocked(true);
            } else {
                preferences.setHistoryUnlocked(false);
            }
        } else {
            preferences.setPlatinum(false);
            preferences.setPremium(false);
            preferences.setHistoryUnlocked(false);
            showAds();
        }
    }

    public final void initTabs(Bundle savedInstanceState) {
        viewPager = binding.viewPager;
        // A limit of 2 keeps all three pages alive, since from any page both other pages are
        // within two positions.
        viewPager.setOffscreenPageLimit(2);
        if (viewPager != null) {
            setupViewPager(viewPager);
        }
        binding.tabLayout.setupWithViewPager(viewPager);
        if (savedInstanceState != null) {
            // getInt returns 0 when "tab" is missing, which would open the help page.
            currentTab = savedInstanceState.getInt("tab");
            viewPager.setCurrentItem(currentTab);
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void checkAdSchedule() {
        long lastAdsTime = preferences.getLastAdsTime();
        if (lastAdsTime == 0) {
            lastAdsTime = System.currentTimeMillis();
            preferences.setLastAdsTime(lastAdsTime);
        }
        if (System.currentTimeMillis() >= (lastAdsTime + 12 * 60 * 60 * 1000)
                || preferences.getSavedVersion() < 20) {
            if (adsManager != null) {
                ((AdsPresenter) adsManager).loadAds();
            }
            if (preferences.getSavedVersion() < 20) {
                int versionCode = 0;
                try {
                    PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    versionCode = pinfo.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                }
                preferences.setSavedVersion(versionCode);
            }
        }
    }

    @Override
    public AppComponent getActivityComponent() {
        return presenter;
    }

    @Override
    public void inject(Injectable injectable) {
        MainInjector.builder().component(injectable).module(new MainModule(new ModuleParams())).build().inject(MainActivity.this);
    }

    @Override
    public void showAds() {
        if (consentManager.canShowAds()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshAdsAfterShow(MainActivity.this);
                }
            }, 2000);
        }
    }

    @SubscribeEvent
    public void onEvent(ActionEvent event) {
        // CHANGE_TAB_FROM_MEASURE uses event.value as the page index. SHOW_BANNER_ADS_OPEN clears
        // bannerAdsHidden before refreshing, and HIDE_BANNER_ADS_OPEN sets it and removes the
        // banner with GONE, whereas the drawer only makes it INVISIBLE.
        if (event.action.equalsIgnoreCase("CHANGE_TAB_FROM_MEASURE")) {
            viewPager.setCurrentItem(event.value);
            new StringBuilder().append("Change tab: ").append(event.value);
        } else if (event.action.equalsIgnoreCase("SHOW_ADS")) {
            showAds();
        } else if (event.action.equalsIgnoreCase("SHOW_BANNER_ADS_OPEN")) {
            bannerAdsHidden = false;
            showAds();
        } else if (event.action.equalsIgnoreCase("HIDE_BANNER_ADS_OPEN")) {
            bannerAdsHidden = true;
            if (bannerAdView != null) {
                bannerAdView.setVisibility(View.GONE);
            }
        } else if (event.action.equalsIgnoreCase("CHECK_EU_CONSENT")) {
            consentManager.isUnlocked();
        }
    }

    /**
     * An inner class, so check() can finish the enclosing activity. onCreate runs it right after
     * the analytics event.
     */
    public class StartupChecker {

        // Quits the app when the signature check fails
        public void check() {
            // Any result other than 1 finishes the activity and ends the process with
            // System.exit(0).
            if (SignatureChecker.check(MainActivity.this, AppSecrets.getSignature(), 1) != 1) {
                finish();
                System.exit(0);
            }
        }
    }
}
