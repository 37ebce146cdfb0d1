/*
 * Runs the app's main screen: a three-page pager (help, measure, history) with tabs and a
 * navigation drawer, tied to Google Fit, ads, consent checks and promotional dialogs. onCreate
 * builds the drawer and pager, restores the selected page, starts a helper class loaded by
 * reflection, sets up the ad service for non-premium users and stores a device id. onStart
 * registers the activity with EventBus and onStop unregisters it, so the @Subscribe methods only
 * get messages while the activity is started. Premium status is read fresh from the PLATINUM_TAG
 * and PREMIUM_TAG preferences each time it is needed. It gates the privacy drawer item, the longer
 * history filters, ads and promos. The ScanCallback methods share a twelve-hour window kept in the
 * "lastUpdateTime" preference that decides when consent forms and promos may appear.
 */
package com.garteno.heartrate.view.impl;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garteno.heartrate.App;
import com.garteno.heartrate.R;
import com.garteno.heartrate.data.api.GoogleFitStorage;
import com.garteno.heartrate.wearservice.AlarmHelper;
import com.google.ads.consent.ConsentInformation;
import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.AdCallback;
import app.core.AdManager;
import app.core.AdServiceFactory;
import app.core.AdServices;
import app.core.AppComponent;
import app.core.AppComponent2;
import app.core.AppToolbar;
import app.core.ClassLoaderHelper;
import app.core.DaggerRegistry;
import app.core.PromoAcceptListener;
import app.core.DismissClickListener;
import app.core.RemoveAdsClickListener;
import app.core.DialogWebClient;
import app.core.DialogWebTouchListener;
import app.core.DividerItem;
import app.core.DrawerItem;
import org.greenrobot.eventbus.EventBus;
import app.core.FilterEvent;
import app.core.FontAwesomeIcons;
import app.core.GoogleFitStorageTask;
import app.core.HideAdsRunnable;
import app.core.IconicDrawable;
import javax.inject.Inject;
import app.core.ItemClickListener;
import app.core.HistoryEvent;
import app.core.MainActivityInjector;
import app.core.MainHandlerCallback;
import app.core.MainPresenter;
import app.core.MeasurePresenter;
import app.core.MessageEvent;
import app.core.NavDrawer;
import app.core.NavDrawerBuilder;
import app.core.PageChangeListener;
import app.core.PagerAdapterBase;
import app.core.PresenterFactory;
import app.core.PrimaryItem;
import app.core.PromoCancelListener;
import app.core.PromoModel;
import app.core.PromoSource;
import app.core.ScanCallback;
import app.core.SecondaryItem;
import app.core.RateAppPrompt;
import app.core.SettingsHelper;
import app.core.ShowAdsRunnable;
import app.core.StateChangeListener;
import org.greenrobot.eventbus.Subscribe;
import app.core.TabBar;
import app.core.TabPagerAdapter;
import app.core.TabViewPager;
import app.core.ValueHolder;

public final class MainActivity extends BaseActivity<MainPresenter, ScanCallback> implements ScanCallback {
    /**
     * Byte table read only by decodeString. The two reflective blocks in onCreate take their
     * start, seed and length arguments from entry 9 minus one.
     */
    private static final byte[] ENCODED_STRINGS = {68, -119, 5, -46, -18, -4, 57, -60, -23, 1, 1, -4, -13, -3, -11, 58,
            -64, -3, -2, -23, -8, -4, 11, -25, 9, 49, -78, 7, -2, -24, 67, -65, -10, -9, -2, 56, -37, -26, -14, -11, 39,
            -40, -23, 5, -19, 7, -17, -11, 79, -75, -3};
    private static int decodeSeed = 17;

    /**
     * Filled by injectComponent through MainActivityInjector. providePresenterFactory returns
     * whatever is here, so it stays null until injection has run.
     */
    @Inject
    public PresenterFactory<MainPresenter> mPresenterFactory;

    private TabPagerAdapter pagerAdapter = null;
    private TabViewPager viewPager = null;
    private NavDrawer drawer = null;
    private FrameLayout contentFrame = null;
    /**
     * Static, so it is shared by every instance and outlives the activity. It is a pager index: 0
     * help, 1 measure, 2 history. onCreate overwrites it from saved state, onSaveInstanceState
     * stores it, and onCreateOptionsMenu shows the filter icon only when it equals 2.
     */
    public static int currentTab = 1;

    private HistoryFragment historyFragment;
    private MeasureFragment measureFragment;

    private Intent currentIntent = null;

    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Limits consent requests from CHECK_EU_CONSENT to one per resume; onResume clears it.
     */
    private boolean consentDialogShown = false;

    private MenuItem filterMenuItem;
    private LinearLayout bannerContainer;

    /**
     * Runs the delayed ShowAdsRunnable and HideAdsRunnable tasks posted by the scan callbacks and
     * the event handlers.
     */
    private Handler handler = new Handler(new MainHandlerCallback(this));

    /**
     * These static accessors let code that holds a MainActivity reach its private fields.
     * setCurrentIntent returns its argument so the call can sit inside an expression.
     */
    public static Intent getCurrentIntent(MainActivity activity) {
        return activity.currentIntent;
    }

    public static Intent setCurrentIntent(MainActivity activity, Intent intent) {
        activity.currentIntent = intent;
        return intent;
    }

    public static NavDrawer getDrawer(MainActivity activity) {
        return activity.drawer;
    }

    public static MenuItem getFilterMenuItem(MainActivity activity) {
        return activity.filterMenuItem;
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    protected final void injectComponent(AppComponent appComponent) {
        MainActivityInjector.Builder builder = new MainActivityInjector.Builder((byte) 0);
        if (appComponent == null) {
            throw new NullPointerException();
        }
        builder.component = (AppComponent2) appComponent;
        builder.module = new ValueHolder(new PromoSource());
        // Both builder parts are checked before the injector is built from them.
        DaggerRegistry.Checks.checkSet(builder.module, ValueHolder.class);
        DaggerRegistry.Checks.checkSet(builder.component, AppComponent2.class);
        new MainActivityInjector(builder.module, builder.component, (byte) 0).injectMembers(this);
    }

    @Override
    protected final PresenterFactory<MainPresenter> providePresenterFactory() {
        return mPresenterFactory;
    }

    @Override
    protected final void onStart() {
        super.onStart();
        // Registration must come before any MessageEvent is posted, or onEvent and onStatusEvent
        // miss it; onStop undoes it.
        EventBus.getDefault().register(this);

        GoogleFitStorage googleFitStorage = GoogleFitStorage.getInstance();
        // Reconnects only when a client already exists and the user enabled the googleFit
        // preference. prepareClient runs before connect on every path that connects.
        if (googleFitStorage.apiClient != null
                && Boolean.valueOf(googleFitStorage.mPrefManager.store.preferences.getBoolean("googleFit", false))) {
            googleFitStorage.prepareClient();
            googleFitStorage.apiClient.connect();
        }
    }

    @Override
    protected final void onStop() {
        // Unregistered before super.onStop, mirroring onStart, so no event is delivered to a
        // stopped activity.
        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    @Override
    protected final void onPause() {
        super.onPause();

        // Lets the screen sleep again once the activity leaves the foreground, whatever set the
        // flag during use.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        GoogleFitStorage googleFitStorage = GoogleFitStorage.getInstance();
        // Pairs with the connects in onStart and onResume, so the Fit client is only connected
        // while the activity is in front.
        if (googleFitStorage.apiClient != null && googleFitStorage.apiClient.isConnected()) {
            googleFitStorage.apiClient.disconnect();
        }

        // Dismisses any result dialog on pause so it is not left showing when the user returns.
        ResultFragment fragment = (ResultFragment) getFragmentManagerCompat().findFragmentByTag("RESULT_FRAGMENT");
        if (fragment != null) {
            fragment.dismiss();
        }
    }

    @Override
    protected final void onResume() {
        super.onResume();

        // Posts a tab change with value 2. onStart registered the subscriber earlier, and EventBus
        // delivers a plain @Subscribe method on the posting thread, so onEvent switches to the
        // history page right away.
        Boolean autoOpenHistory = Boolean.valueOf(mPrefManager.store.preferences.getBoolean("autoOpenHistoryTab", false));
        if (autoOpenHistory) {
            EventBus.getDefault().post(new MessageEvent("CHANGE_TAB_FROM_MEASURE", 2));
        }

        dismissSyncNotification();

        // Connects only if Fit is enabled, googleFitLog is not set, and fewer than 2 failures are
        // counted. For example, a failureCount of 2 skips the connect on every resume. The
        // activity is attached before preparing and connecting.
        if (Boolean.valueOf(mPrefManager.store.preferences.getBoolean("googleFit", false)) && !Boolean.valueOf(mPrefManager.store.preferences.getBoolean("googleFitLog", false)) && GoogleFitStorage.getInstance().failureCount < 2) {
            GoogleFitStorage.getInstance().attach(this);
            GoogleFitStorage googleFitStorage = GoogleFitStorage.getInstance();
            googleFitStorage.prepareClient();
            googleFitStorage.apiClient.connect();
        }

        // The reminder alarm is rescheduled from the saved settings on every resume, so a changed
        // preference takes effect on return.
        AlarmHelper alarmHelper = new AlarmHelper(this);
        alarmHelper.scheduleReminderFromPrefs();

        // Any exception from reading updateHis or posting the refresh event is swallowed, so
        // resume goes on.
        try {

            Boolean updateHistory = Boolean.valueOf(mPrefManager.store.preferences.getBoolean("updateHis", false));
            if (updateHistory) {
                EventBus.getDefault().post(new HistoryEvent("update_history_list", null));
            }

        } catch (Exception ex) {
        }

        // Cleared on each resume so the next CHECK_EU_CONSENT may request consent info again.
        consentDialogShown = false;

    }

    /**
     * Replaces the activity's intent so later getIntent calls see this one. Only the extra
     * "ACTION_MEASURE_NOW", compared without case, acts: it moves to the measure page (index 1)
     * and starts a measurement. Nothing happens if the pager or measure fragment does not exist
     * yet, or the fragment has no presenter.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        setIntent(intent);

        Intent getIntent = getIntent();

        if (getIntent != null) {
            String extra1 = getIntent.getStringExtra("EXTRA_ACTION_MEASURE_FROM_NOTIFICATION");

            if (extra1 != null) {
                if (extra1.equalsIgnoreCase("ACTION_MEASURE_NOW")) {
                    if (viewPager != null && measureFragment != null) {
                        viewPager.setCurrentItem(1);

                        if (measureFragment.presenter != null) {
                            ((MeasurePresenter) measureFragment.presenter).startMeasure();
                        }

                    }
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back closes an open drawer first; only a closed drawer lets the activity handle back
        // normally.
        if (drawer != null && drawer.isOpen()) {
            drawer.close();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Cancels local notification 4, then starts the app's own dismiss service with the same id,
     * limited to this package by setPackage. FLAG_UPDATE_CURRENT refreshes the extras of a
     * matching pending intent. A CanceledException from send is ignored.
     */
    private void dismissSyncNotification() {
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(4);

        Intent intent = new Intent("com.garteno.heartrate.synchronizednotifications.DISMISS");
        intent.putExtra("notification-id", 4);
        intent.setPackage(getPackageName());
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {

        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An empty VmPolicy replaces any VM policy set earlier, so no VM-level StrictMode checks
        // run for the process afterward.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        setContentView(R.layout.activity_main);
        contentFrame = findViewById(R.id.content_frame);
        bannerContainer = findViewById(R.id.banner_container);

        AppToolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);

        NavDrawerBuilder drawerBuilder = new NavDrawerBuilder().withActivity(this).withDefaults();
        drawerBuilder.toolbar = toolbar;
        drawerBuilder = drawerBuilder.withToolbarToggle();
        // -1 leaves no drawer entry marked as selected.
        drawerBuilder.selectedItem = -1;

        PrimaryItem settingsItem = new PrimaryItem();
        settingsItem.nameRes = R.string.menusettings;
        settingsItem.name = null;
        settingsItem.icon = FontAwesomeIcons.Icon.faw_cog;
        // The identifiers are not in display order (upgrade is 7, logout 8, assets 6). They are
        // the values the drawer click listener gets; none of the entries stays selected.
        settingsItem.identifier = 1;
        settingsItem.selectable = false;

        PrimaryItem helpItem = new PrimaryItem();
        helpItem.nameRes = R.string.menuhelp;
        helpItem.name = null;
        helpItem.icon = FontAwesomeIcons.Icon.faw_info_circle;
        helpItem.identifier = 2;
        helpItem.selectable = false;

        PrimaryItem privacyItem = new PrimaryItem();
        privacyItem.nameRes = R.string.menuprivacy;
        privacyItem.name = null;
        privacyItem.icon = FontAwesomeIcons.Icon.faw_times_circle;
        privacyItem.identifier = 3;
        privacyItem.selectable = false;
        // Premium is either of the two purchase flags; the privacy entry is disabled for premium
        // users.
        boolean premium = mUtils.settings.store.preferences.getBoolean("PLATINUM_TAG", false)
                || mUtils.settings.store.preferences.getBoolean("PREMIUM_TAG", false);
        privacyItem.enabled = !premium;

        PrimaryItem upgradeItem = new PrimaryItem();
        upgradeItem.nameRes = R.string.menuupgrade;
        upgradeItem.name = null;
        upgradeItem.icon = FontAwesomeIcons.Icon.faw_shopping_cart;
        upgradeItem.identifier = 7;
        upgradeItem.selectable = false;

        DividerItem dividerItem = new DividerItem();

        SecondaryItem feedbackItem = new SecondaryItem();
        feedbackItem.nameRes = R.string.menufeedback;
        feedbackItem.name = null;
        feedbackItem.icon = FontAwesomeIcons.Icon.faw_bullhorn;
        feedbackItem.identifier = 4;
        feedbackItem.selectable = false;

        SecondaryItem rateItem = new SecondaryItem();
        rateItem.nameRes = R.string.menurate;
        rateItem.name = null;
        rateItem.icon = FontAwesomeIcons.Icon.faw_external_link;
        rateItem.identifier = 5;
        rateItem.selectable = false;

        SecondaryItem logoutItem = new SecondaryItem();
        logoutItem.nameRes = R.string.menulogout;
        logoutItem.name = null;
        logoutItem.icon = FontAwesomeIcons.Icon.faw_lock;
        logoutItem.identifier = 8;
        logoutItem.selectable = false;

        SecondaryItem assetsItem = new SecondaryItem();
        assetsItem.nameRes = R.string.menuassets;
        assetsItem.name = null;
        assetsItem.icon = FontAwesomeIcons.Icon.faw_star;
        assetsItem.identifier = 6;
        assetsItem.selectable = false;
        // The assets entry is clickable only when the stored history is large enough.
        assetsItem.enabled = mUtils.hasEnoughHistory();

        DrawerItem[] items = new DrawerItem[]{settingsItem, helpItem, privacyItem, upgradeItem, dividerItem,
                feedbackItem, rateItem, logoutItem, assetsItem};
        // The item list is created on first use; items are appended in array order, which is the
        // order they appear in the drawer.
        if (drawerBuilder.drawerItems == null) {
            drawerBuilder.drawerItems = new ArrayList<>();
        }
        Collections.addAll(drawerBuilder.drawerItems, items);

        drawerBuilder = drawerBuilder.withOnDrawerItemClickListener(new ItemClickListener(this))
                .withOnDrawerListener(new StateChangeListener(this));
        // The saved bundle goes to the drawer so it can restore its own state after recreation.
        drawerBuilder.savedInstance = savedInstanceState;
        drawer = drawerBuilder.build();

        viewPager = findViewById(R.id.viewpager);
        // With three pages, a limit of 2 keeps both other pages alive whichever page is showing.
        viewPager.setOffscreenPageLimit(2);

        if (viewPager != null) {
            // The overview page picks its layout from the sensor flags, so they are checked first.
            mUtils.checkHeartRateSensor();
            // Pages are added in the order help, measure, history. The fragments and titles lists
            // must stay the same length and index-aligned, because tab index n takes fragment n
            // and title n.
            this.pagerAdapter = new TabPagerAdapter(getFragmentManagerCompat());

            HelpFragment helpFragment = new HelpFragment();
            String overviewTitle = getString(R.string.tab_overview);
            this.pagerAdapter.fragments.add(helpFragment);
            this.pagerAdapter.titles.add(overviewTitle);

            this.measureFragment = new MeasureFragment();
            String measureTitle = getString(R.string.tab_measure);
            this.pagerAdapter.fragments.add(measureFragment);
            this.pagerAdapter.titles.add(measureTitle);

            this.historyFragment = new HistoryFragment();
            String historyTitle = getString(R.string.tab_history);
            this.pagerAdapter.fragments.add(historyFragment);
            this.pagerAdapter.titles.add(historyTitle);

            viewPager.setAdapter(this.pagerAdapter);

            // The listener list on the pager is created on first use.
            PageChangeListener pageChangeListener = new PageChangeListener(this);
            if (viewPager.pageChangeListeners == null) {
                viewPager.pageChangeListeners = new ArrayList<>();
            }
            viewPager.pageChangeListeners.add(pageChangeListener);

            // Tell the pager and all other observers that the adapter content changed
            // The pager observer is notified under the adapter lock and the other observers
            // afterwards, both after the adapter and listener are attached.
            synchronized (pagerAdapter) {
                if (pagerAdapter.viewPagerObserver != null) {
                    pagerAdapter.viewPagerObserver.onChanged();
                }
            }
            pagerAdapter.observable.notifyChanged();
        }

        // Bound after the adapter is set and notified, so the tabs are built from the adapter's
        // titles.
        TabBar tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // A restored state resumes the saved page, and getInt gives 0 (help) if "tab" is missing.
        // A fresh start opens the measure page, index 1.
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt("tab");
            viewPager.setCurrentItem(currentTab);
        } else {
            viewPager.setCurrentItem(1);
        }

        // Google Fit gets this activity and the saved bundle, which is null on a fresh start.
        GoogleFitStorage.getInstance().attach(this);
        GoogleFitStorage.getInstance().onRestoreInstanceState(savedInstanceState);

        dismissSyncNotification();

        // Logs a view_item event with category "screen" each time the activity is created.
        firebaseAnalytics = ((App) getApplication()).firebaseAnalytics;
        Bundle params = new Bundle();
        params.putString("item_category", "screen");
        params.putString("item_name", "Main Activity");
        firebaseAnalytics.logEvent("view_item", params);

        // The prompt object is not kept; any effect it has comes from its constructor.
        new RateAppPrompt(this, this.mUtils);

        // Creates an instance of a class resolved at runtime and calls its start method
        Object loadedInstance;
        try {
            // Arguments for the (MainActivity, MainHandlerCallback) constructor: this activity
            // first, and null for the callback.
            Object[] constructorArgs = new Object[2];
            constructorArgs[1] = null;
            constructorArgs[0] = this;
            // decodeString gets the same byte for start, seed and length, taken from the table
            // entry minus one.
            byte start = (byte) (ENCODED_STRINGS[9] - 1);
            byte seed = (byte) start;
            loadedInstance = ClassLoaderHelper.loadClass(decodeString(start, seed, (byte) seed))
                    .getDeclaredConstructor(MainActivity.class, MainHandlerCallback.class)
                    .newInstance(constructorArgs);
        } catch (Throwable e) {
            // Rethrows the cause of the reflective failure unchecked. For an
            // InvocationTargetException that is the constructor's own exception.
            throw sneakyThrow(e.getCause());
        }
        try {
            byte start = (byte) (ENCODED_STRINGS[9] - 1);
            byte seed = (byte) start;
            // Resolves the same class name again and calls its public no-argument method named by
            // the single character U+02CF on the instance built above.
            ClassLoaderHelper.loadClass(decodeString(start, seed, (byte) seed)).getMethod("\u02cf", null)
                    .invoke(loadedInstance, null);
        } catch (Throwable e) {
            throw sneakyThrow(e.getCause());
        }

        // When the launcher starts this activity on top of an existing task, it finishes so no
        // second copy stays. The rest of onCreate still runs for that instance.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {

                finish();
            }
        }

        mUtils.syncPurchases();

        // Premium is read again after syncPurchases rather than reusing the earlier value.
        premium = mUtils.settings.store.preferences.getBoolean("PLATINUM_TAG", false)
                || mUtils.settings.store.preferences.getBoolean("PREMIUM_TAG", false);
        if (!premium) {
            // Initialize the ads service once
            AdManager adManager = AdManager.getInstance();
            // The null check sits inside the shared lock, so only one caller builds the setting
            // manager. If create throws RemoteException, the field stays null and a later onCreate
            // retries. If only initialize throws, the field is set and no retry happens.
            synchronized (AdManager.LOCK) {
                if (adManager.settingManager == null) {
                    if (this == null) {
                        throw new IllegalArgumentException("Context cannot be null.");
                    }
                    try {
                        AdServiceFactory serviceFactory = AdServices.getFactory();
                        adManager.settingManager = AdServiceFactory.create(this, false,
                                new AdCallback(serviceFactory, this));
                        adManager.settingManager.initialize();
                    } catch (RemoteException e) {
                    }
                }
            }
        }

        // Without a network the user gets a non-cancelable warning that only its OK button,
        // handled by DismissClickListener, closes.
        if (!SettingsHelper.isNetworkAvailable(this)) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(getString(R.string.warning));
            alertDialogBuilder.setMessage(getString(R.string.no_internet_message));
            alertDialogBuilder.setCancelable(false);

            alertDialogBuilder.setPositiveButton(R.string.ok, new DismissClickListener(this));
            alertDialogBuilder.show();
        }

        // The device id is stored only when it is not "unknown". commit writes synchronously on
        // the main thread.
        String device = SettingsHelper.getDeviceId(MainActivity.this);

        if (!device.contentEquals("unknown")) {
            mPrefManager.store.preferences.edit().putString("settings_key_serial", device).commit();
        }
    }

    @Override
    protected final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved under the same "tab" key that onCreate reads back.
        outState.putInt("tab", currentTab);

        GoogleFitStorage.getInstance().onSaveInstanceState(outState);

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // The filter icon is drawn at 20 dp. For example, at density 3.0 that is 60 px, and
        // applyDimension's float result is truncated by the int cast.
        filterMenuItem = menu.findItem(R.id.filteroptions);
        IconicDrawable filterIcon = new IconicDrawable(this).icon(MaterialDesignIconic.Icon.gmi_filter_list).color(Color.WHITE);
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0F,
                filterIcon.context.getResources().getDisplayMetrics());
        filterIcon.sizeX = iconSize;
        filterIcon.sizeY = iconSize;
        filterIcon.setBounds(0, 0, iconSize, iconSize);
        filterIcon.invalidateSelf();
        filterMenuItem.setIcon(filterIcon);

        // The filter menu is visible only on the history page (index 2).
        if (currentTab != 2) {
            filterMenuItem.setVisible(false);
        }

        menu.findItem(R.id.filterall).setIcon(getResources().getDrawable(R.drawable.filter_off));
        menu.findItem(R.id.filtersevendays).setIcon(getResources().getDrawable(R.drawable.filter_7_days));

        boolean premium = mUtils.settings.store.preferences.getBoolean("PLATINUM_TAG", false)
                || mUtils.settings.store.preferences.getBoolean("PREMIUM_TAG", false);
        // Non-premium users see a premium-only icon on the 30-day, six-month, one-year and
        // two-year filters, matching the gate in handleMenuAction.
        if (premium) {
            menu.findItem(R.id.filterthirtydays).setIcon(getResources().getDrawable(R.drawable.filter_1_month));
            menu.findItem(R.id.filtersixmonths).setIcon(getResources().getDrawable(R.drawable.filter_6_months));
            menu.findItem(R.id.filteroneyear).setIcon(getResources().getDrawable(R.drawable.filter_1_year));
            menu.findItem(R.id.filtertwoyears).setIcon(getResources().getDrawable(R.drawable.filter_2_years));
        } else {
            menu.findItem(R.id.filterthirtydays).setIcon(getResources().getDrawable(R.drawable.filter_premium_only));
            menu.findItem(R.id.filtersixmonths).setIcon(getResources().getDrawable(R.drawable.filter_premium_only));
            menu.findItem(R.id.filteroneyear).setIcon(getResources().getDrawable(R.drawable.filter_premium_only));
            menu.findItem(R.id.filtertwoyears).setIcon(getResources().getDrawable(R.drawable.filter_premium_only));
        }

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Filter items go to handleMenuAction. Any id not listed returns false so the framework
        // can handle it. Errors from starting the publisher intent are swallowed.
        switch (item.getItemId()) {

            case R.id.about:
                Intent intent5 = new Intent(this, AboutActivity.class);
                startActivity(intent5);
                return true;
            case R.id.filterall:
                handleMenuAction(R.id.filterall);
                return true;
            case R.id.filterthirtydays:
                handleMenuAction(R.id.filterthirtydays);
                return true;
            case R.id.filtersevendays:
                handleMenuAction(R.id.filtersevendays);
                return true;
            case R.id.filteroneyear:
                handleMenuAction(R.id.filteroneyear);
                return true;
            case R.id.filtertwoyears:
                handleMenuAction(R.id.filtertwoyears);
                return true;
            case R.id.filtersixmonths:
                handleMenuAction(R.id.filtersixmonths);
                return true;
            case R.id.sendfeedback:
                SettingsHelper.sendFeedback(this);
                return true;
            case R.id.storelisting:
                SettingsHelper.openStoreListing(MainActivity.this);
                return true;
            case R.id.viewmore:
                try {
                    Intent intent2 = SettingsHelper.createPublisherIntent();
                    startActivity(intent2);
                } catch (Exception e) {
                }
                return true;

        }

        return false;
    }

    /**
     * Non-premium users may use only the all and seven-day filters; any other filter shows the
     * premium dialog. Otherwise a FilterEvent carrying the menu id goes to subscribers.
     */
    private void handleMenuAction(int id) {
        boolean premium = mUtils.settings.store.preferences.getBoolean("PLATINUM_TAG", false)
                || mUtils.settings.store.preferences.getBoolean("PREMIUM_TAG", false);
        if (!premium && id != R.id.filterall && id != R.id.filtersevendays) {
            super.showPremiumDialog();
        } else {
            EventBus.getDefault().post(new FilterEvent("FILTER", id));
        }
    }

    @Subscribe
    public final void onStatusEvent(MessageEvent event) {

        // Both this method and onEvent subscribe to MessageEvent, so every message reaches both.
        // Here only HIDE_ADS acts, hiding ads after one second.
        if (event.message.equalsIgnoreCase("HIDE_ADS")) {

            handler.postDelayed(new HideAdsRunnable(this), 1 * 1000);

        }

    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every activity result is passed on to Google Fit with its request and result codes.
        GoogleFitStorage.getInstance().onActivityResult(requestCode, resultCode);
    }

    /**
     * Google Fit's body-sensor request 101 (FitConnectionCallbacks, when the sign-in ended here)
     * queues the sync as the settings screen does; the connection runs it.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Needs exactly one result that is granted; a denial, an empty array or other request
        // codes do nothing.
        if (requestCode == 101 && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            GoogleFitStorage storage = GoogleFitStorage.getInstance();
            storage.pendingCallbacks.add(new GoogleFitStorageTask(storage));
            storage.runPending();
        }
    }

    @Override
    public final void onScanStarted() {
        // Called when a scan starts. On the first call it stores now as lastUpdateTime, so only
        // the version check can trigger the consent form that time.
        long lastUpdateTime = Long.valueOf(mPrefManager.store.preferences.getLong("lastUpdateTime", 0));

        if (lastUpdateTime == 0) {
            lastUpdateTime = System.currentTimeMillis();
            mPrefManager.store.preferences.edit().putLong("lastUpdateTime", lastUpdateTime).commit();
        }

        // 43200000 ms is 12 hours. For example, lastUpdateTime 1,000,000 shows the form once the
        // clock reaches 44,200,000. A stored lastVersion below 232450116 shows it at once.
        if (System.currentTimeMillis() >= (lastUpdateTime + 43200000)
                || Integer.valueOf(mPrefManager.store.preferences.getInt("lastVersion", 0)) < 232450116) {
            if (presenter != null) {
                presenter.showConsentForm();
            }

            // Records the current version code so the version check stops firing. If the package
            // lookup fails, 0 is stored and the check fires again next time. lastUpdateTime is not
            // moved here; onDevicesFound does that.
            if (Integer.valueOf(mPrefManager.store.preferences.getInt("lastVersion", 0)) < 232450116) {
                int versionCode = 0;

                try {
                    versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {

                }

                mPrefManager.store.preferences.edit().putInt("lastVersion", versionCode).commit();
            }
        }
    }

    @Override
    public final void onScanStopped() {
        // Ads are scheduled two seconds after the scan stops, only when mUtils allows them.
        if (mUtils.shouldShowAds()) {
            handler.postDelayed(new ShowAdsRunnable(this), 2 * 1000);
        }
    }

    @Override
    public final void onDevicesFound(List<PromoModel.PromoItem> items) {
        // Only the first promo item counts, and an empty list changes nothing. A promo needs all
        // of the following: a package other than "none", 12 hours since lastUpdateTime, no
        // preference keyed by that package, a non-premium user, the app not installed, and
        // show_ads_condition set.
        if (items.size() > 0) {
            PromoModel.PromoItem promoItem = items.get(0);

            String packageName = promoItem.packageName;
            if (!packageName.equalsIgnoreCase("none")) {
                long lastUpdateTime = Long.valueOf(mPrefManager.store.preferences.getLong("lastUpdateTime", 0));
                long interval = 43200000;
                if (System.currentTimeMillis() >= (lastUpdateTime + interval)) {
                    boolean condition = !Boolean.valueOf(mPrefManager.store.preferences.contains(packageName));

                    if (condition) {
                        boolean premium = mUtils.settings.store.preferences.getBoolean("PLATINUM_TAG", false)
                                || mUtils.settings.store.preferences.getBoolean("PREMIUM_TAG", false);

                        if (!premium && !SettingsHelper.isPackageInstalled(this, packageName)) {

                            String title = promoItem.title;
                            String message = promoItem.message;
                            final String app = promoItem.packageName;
                            String body = promoItem.contentUrl;
                            int width = promoItem.width;
                            int height = promoItem.height;
                            final boolean finishApp = promoItem.finishApp;

                            // Premium is read again just before the dialog decision and combined
                            // with show_ads_condition.
                            premium = mUtils.settings.store.preferences.getBoolean("PLATINUM_TAG", false)
                                    || mUtils.settings.store.preferences.getBoolean("PREMIUM_TAG", false);

                            condition = !premium && Boolean.valueOf(mPrefManager.store.preferences.getBoolean("show_ads_condition", false));

                            if (condition) {
                                // Stops any running measurement and lets the screen sleep before
                                // the promo dialog takes over.
                                EventBus.getDefault().post(new MessageEvent("STOP_MEASURE", -1));

                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                                try {
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
                                    alertDialogBuilder.setTitle(title);
                                    alertDialogBuilder.setMessage(message);

                                    // A body longer than 5 characters is treated as a URL to load
                                    // in a WebView set as the dialog's view; a shorter one means a
                                    // text-only dialog.
                                    if (body.length() > 5) {
                                        WebView webView = new WebView(MainActivity.this);

                                        float density = getResources().getDisplayMetrics().density;

                                        RelativeLayout layout = new RelativeLayout(MainActivity.this);

                                        // dp are turned into px with rounding, for example 300 dp
                                        // at density 2.0 gives 300*2+0.5 = 600.5, truncated to
                                        // 600. A zero width or height falls back to 300 by 50 dp.
                                        if (width != 0 && height != 0) {
                                            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams((int) (width * density + 0.5f),
                                                    (int) (height * density + 0.5f));
                                            layout.setLayoutParams(linearParams);
                                        } else {
                                            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams((int) (300 * density + 0.5f),
                                                    (int) (50 * density + 0.5f));
                                            layout.setLayoutParams(linearParams);
                                        }

                                        webView.setBackgroundColor(0x00000000);
                                        webView.setVerticalScrollBarEnabled(false);
                                        webView.setHorizontalScrollBarEnabled(false);

                                        webView.loadUrl(body);

                                        webView.setOnTouchListener(new DialogWebTouchListener(this, app));

                                        webView.setWebViewClient(new DialogWebClient(this));

                                        layout.addView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                                RelativeLayout.LayoutParams.WRAP_CONTENT));

                                        alertDialogBuilder.setView(layout);
                                    }

                                    alertDialogBuilder.setCancelable(false);
                                    // OK goes to PromoAcceptListener with the promoted package and
                                    // the neutral button offers the upgrade. A close button is
                                    // added only when the promo asks to finish the app.
                                    alertDialogBuilder.setNegativeButton(R.string.ok, new PromoAcceptListener(this, app));

                                    alertDialogBuilder.setNeutralButton(R.string.upgrade, new RemoveAdsClickListener(this));

                                    if (finishApp) {
                                        alertDialogBuilder.setPositiveButton(R.string.close, new PromoCancelListener(this, app));
                                    }

                                    alertDialog = alertDialogBuilder.create();

                                    // The dialog is shown here only for text-only promos while the
                                    // activity is not finishing. When a web view was added, this
                                    // method stores the dialog in alertDialog but does not show
                                    // it.
                                    if (body.length() <= 5 && !isFinishing()) {

                                        // The banner ad is hidden so it does not sit beside the
                                        // promo dialog.
                                        if (adView != null) {
                                            adView.setVisibility(View.GONE);
                                        }

                                        alertDialog.show();

                                    }

                                } catch (Exception ex) {

                                }
                            }
                        }
                    }
                }
            }

            // Runs for any non-empty list, even when no promo was shown. The 12-hour window
            // restarts on every call, and the latest allocation value is saved.
            Long currentTime = System.currentTimeMillis();
            mPrefManager.store.preferences.edit().putLong("lastUpdateTime", currentTime).commit();

            int allocationFacebookAds = promoItem.allocationFacebookAds;
            mPrefManager.store.preferences.edit().putInt("allocationFacebookAds", allocationFacebookAds).commit();

            if (mUtils.shouldShowAds()) {
                handler.postDelayed(new ShowAdsRunnable(this), 2 * 1000);
            }

        }
    }

    @Subscribe
    public final void onEvent(MessageEvent event) {
        // CHANGE_TAB_FROM_MEASURE uses the event's value as the pager index. SHOW_ADS schedules
        // ads after two seconds. CHECK_EU_CONSENT checks the consent status only while ads may be
        // shown.
        if (event.message.equalsIgnoreCase("CHANGE_TAB_FROM_MEASURE")) {
            viewPager.setCurrentItem(event.value);
        } else if (event.message.equalsIgnoreCase("SHOW_ADS")) {
            if (mUtils.shouldShowAds()) {
                handler.postDelayed(new ShowAdsRunnable(this), 2 * 1000);
            }
        } else if (event.message.equalsIgnoreCase("CHECK_EU_CONSENT")) {
            if (mUtils.shouldShowAds()) {
                // A null settings_key_in_eea means the EEA status is not known, so the consent
                // status is checked for every user. Otherwise only users in the EEA are checked.
                // Either way, info is requested at most once per resume, when the status reads
                // UNKNOWN.
                boolean condition = mPrefManager.store.preferences.getString("settings_key_in_eea", null) == null;

                if (condition) {
                    ConsentInformation consentInformation = ConsentInformation.getInstance(this);

                    if (consentInformation.getConsentStatus().toString().equalsIgnoreCase("UNKNOWN") && !consentDialogShown) {
                        consentDialogShown = true;
                        requestConsentInfo();
                    }

                } else {
                    boolean isInEU = mPrefManager.isInEea();

                    if (isInEU) {
                        ConsentInformation consentInformation = ConsentInformation.getInstance(this);

                        if (consentInformation.getConsentStatus().toString().equalsIgnoreCase("UNKNOWN") && !consentDialogShown) {
                            consentDialogShown = true;
                            requestConsentInfo();
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a string of 48 - 3*length bytes. The first byte is seed*2 + 99. Each later byte is
     * the previous value minus the next table entry minus 6, reading from index 4 - 3*start
     * onward, each cut to a byte. new String(bytes, 0) maps each byte to the char with that
     * unsigned value.
     */
    private static String decodeString(byte start, int seed, int length) {
        int index = 4 - start * 3;
        byte[] data = ENCODED_STRINGS;
        int size = 48 - length * 3;
        int position = 0;
        int value = seed * 2 + 99;
        byte[] result = new byte[size];
        if (data == null) {
            value = size + -index++ - 6;
        }
        while (true) {
            result[position++] = (byte) value;
            if (position == size) {
                return new String(result, 0);
            }
            byte next = data[index];
            index++;
            value = value + -next - 6;
        }
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so any Throwable leaves this method without a checked
        // declaration. The RuntimeException return type lets callers write throw before the call.
        throw (T) thrown;
    }

}
