/*
 * Shows the user's heart-rate history as an expandable list of grouped records plus a line chart
 * of recent readings with a dashed average line, acting as the view for a presenter that pushes
 * data in through populateList and showResults. Filter picks and measurement results arrive as
 * event-bus posts between onStart and onStop; filters become a tag passed to
 * presenter.onLegendChanged, and results open a ResultFragment dialog, possibly after an
 * interstitial ad. Interstitial behaviour is governed by remote-config flags loaded in
 * fetchRemoteConfig and applied in applyRemoteConfig. Public static accessors let helper listener
 * and handler classes reach private state, and deferred work goes through a Handler as message
 * codes 2 and 66.
 */
package com.garteno.heartrate.view.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.DashPathEffect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garteno.heartrate.R;
import com.github.mikephil.charting.animation.Easing;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.core.AdDelegate;
import app.core.AdListenerWrapper;
import app.core.AdRequest;
import app.core.AppComponent;
import app.core.AppComponent2;
import app.core.PromoModel;
import app.core.AxisBase;
import app.core.BarLineChart;
import app.core.BasePresenterFragment;
import app.core.ChartValueFormatter;
import app.core.ColorUtils;
import app.core.ConfigContainer;
import app.core.ConfigHolder2;
import app.core.ConfigMetadata;
import app.core.Description;
import app.core.DisplayUtils;
import org.greenrobot.eventbus.EventBus;
import app.core.FilterEvent;
import app.core.FilterResetClickListener;
import android.app.Fragment;
import android.app.FragmentTransaction;
import app.core.HeartRateListAdapter;
import app.core.HeartRateRecord;
import app.core.HistoryChildClickListener;
import app.core.HistoryComponent;
import app.core.HistoryEvent;
import app.core.HistoryHandler;
import app.core.HistoryHandlerCallback;
import app.core.HistoryItemLongClickListener;
import app.core.HistoryView;
import app.core.HostActivity;
import app.core.IndicatorLayoutListener;
import app.core.InitialLoadRunnable;
import javax.inject.Inject;
import app.core.InterstitialAd;
import app.core.Legend;
import app.core.LegendListener;
import app.core.LimitLine;
import app.core.LineChart;
import app.core.LineData;
import app.core.LineDataSet;
import app.core.MessageEvent;
import app.core.Model;
import app.core.MonthGroupLoader;
import app.core.PersistedConfig;
import app.core.PersistedMetadata;
import app.core.PresenterFactory;
import app.core.RecordDateComparator;
import app.core.RecordValueComparator;
import app.core.RemoteConfig;
import app.core.RemoteConfigFetchListener;
import app.core.RemoteConfigSettings;
import app.core.SettingsHelper;
import org.greenrobot.eventbus.Subscribe;
import app.core.TouchHost;
import app.core.XAxisLabelStyle;
import app.core.YAxis;

/**
 * View half of a presenter pair: the base class supplies activityRef and presenter, while this
 * class renders the list, chart, loading overlay and filter banner and forwards filter changes to
 * the presenter.
 */
public final class HistoryFragment extends BasePresenterFragment<LegendListener, HistoryView> implements HistoryView {

    ///////////////////////////////////////////////////////////////////////////
    // Class Properties
    ///////////////////////////////////////////////////////////////////////////

    // Encoded data read by decode()
    private static final byte[] ENCODED_DATA = {17, -95, 22, 53, 2, 52, -52, -15, 0, 67, -67, -5, 19, 53, -11, 1, -2, 4, 5, 0,
            -2, -1, 0, 3, 0, -7, -1, 6, -3, 5, 1, -10, 5, -4, 5, -4, 1, 4, -7, 0, 6};

    /**
     * Assigned in onCreateView from the fragment layout; showResults replaces its data and its
     * left-axis limit lines on every call.
     */
    private LineChart chart;

    /**
     * Rebuilt from scratch on every non-empty showResults call; the empty case clears the chart
     * without touching this field.
     */
    private LineData chartData = null;

    /**
     * Replaced by a new adapter on every populateList call, even when the incoming collections are
     * empty or null.
     */
    private HeartRateListAdapter adapter = null;

    private ExpandableListView listView = null;

    /**
     * Looked up in the host activity's view tree rather than rootView, so the overlay belongs to
     * the activity; showLoading and hideLoading flip it opposite to the list's visibility.
     */
    private FrameLayout loadingLayout = null;

    /**
     * Banner that signals an active filter: shown for any filter other than "all" and hidden on
     * reset or after a new measurement result.
     */
    private RelativeLayout filterLayout;

    /**
     * Simple class name, handed out through getLogTag.
     */
    private final String tag = HistoryFragment.class.getSimpleName();

    private final Typeface typeface = Typeface.DEFAULT;

    @BindView(R.id.filter_icon)
    ImageView filterIcon;

    @BindView(R.id.filter_reset_btn)
    Button filterResetBtn;

    /**
     * Empty means no filter; otherwise a category tag such as "general" or a range such as
     * "days:30", which is passed unchanged to presenter.onLegendChanged.
     */
    private String filterTag = "";

    private View rootView;

    /**
     * Messages are processed by HistoryHandlerCallback; this class posts what=2 (after a list
     * update or a shown result) and what=66 (on result code 106 when no interstitial is shown).
     */
    private Handler handler = new Handler(new HistoryHandlerCallback(this));

    /**
     * Record held back while an interstitial is shown before the result dialog; set to null once
     * displayed directly, and cleared from outside through clearPendingResult.
     */
    private HeartRateRecord pendingResult;

    ///////////////////////////////////////////////////////////////////////////
    // Interstitial and Remote Config declaration
    ///////////////////////////////////////////////////////////////////////////

    private InterstitialAd interstitialAd;

    /**
     * Stays null until fetchRemoteConfig runs for a non-premium user; applyRemoteConfig
     * dereferences it without a check, so it must run after that fetch.
     */
    private RemoteConfig remoteConfig;
    /**
     * Master switch for interstitials; while false, results open directly and showInterstitialAd
     * does nothing.
     */
    private boolean showInterstitial = false;

    /**
     * Together with showInterstitialBack, decides when an interstitial is shown: before opening a
     * result, or when a result screen returns code 106.
     */
    private boolean showInterstitialBefore = false;
    private boolean showInterstitialBack = false;


    ///////////////////////////////////////////////////////////////////////////
    // Injection
    ///////////////////////////////////////////////////////////////////////////

    @Inject
    public PresenterFactory<LegendListener> mPresenterFactory;

    /**
     * Injected by injectComponent; its appSettings and adSettings preference stores hold the ad
     * IDs and flags read and written here.
     */
    @Inject
    public PromoModel.DataManager mDataManager;

    @Inject
    public PromoModel.PrefManager mPrefManager;


    /**
     * Supplies canShowAds, isActivityAlive and the preference stores used for the premium checks.
     */
    @Inject
    public SettingsHelper mUtils;


    public HistoryFragment() {

    }

    ///////////////////////////////////////////////////////////////////////////
    // Accessors used by the listener classes
    ///////////////////////////////////////////////////////////////////////////

    public static HeartRateRecord getPendingResult(HistoryFragment fragment) {
        return fragment.pendingResult;
    }

    public static RemoteConfig getRemoteConfig(HistoryFragment fragment) {
        return fragment.remoteConfig;
    }

    /**
     * Applies the fetched remote config values and prepares the interstitial ad.
     */
    public static void applyRemoteConfig(HistoryFragment fragment) {
        // All remote values are read from the "configns:firebase" namespace; these three booleans
        // are kept only in memory, not persisted.
        fragment.showInterstitial = fragment.remoteConfig.getBoolean("show_interstitial", "configns:firebase");
        fragment.showInterstitialBefore = fragment.remoteConfig.getBoolean("show_interstitial_before", "configns:firebase");
        fragment.showInterstitialBack = fragment.remoteConfig.getBoolean("show_interstitial_back", "configns:firebase");
        // Copies the native-first flag into app preferences, so the value survives for code that
        // reads preferences rather than remote config.
        PromoModel.PrefManager prefManager = fragment.mPrefManager;
        boolean showNativeFirst = fragment.remoteConfig.getBoolean("show_native_admob_first", "configns:firebase");
        prefManager.appSettings.prefs.edit().putBoolean("show_native_admob_first", showNativeFirst).commit();
        // The four backup ad unit IDs are stored under ADMOB_ID, ADMOB_ID_NATIVE,
        // ADMOB_ID_NATIVE_SMALL and ADMOB_ID_FULL; the full-screen one is read back below when
        // choosing the interstitial unit.
        String adId = fragment.remoteConfig.getString("admob_id_bu", "configns:firebase");
        fragment.mPrefManager.adSettings.preferences.edit().putString("ADMOB_ID", adId).commit();
        String nativeAdId = fragment.remoteConfig.getString("admob_id_native_bu", "configns:firebase");
        fragment.mPrefManager.adSettings.preferences.edit().putString("ADMOB_ID_NATIVE", nativeAdId).commit();
        String smallNativeAdId = fragment.remoteConfig.getString("admob_id_native_small_bu", "configns:firebase");
        fragment.mPrefManager.adSettings.preferences.edit().putString("ADMOB_ID_NATIVE_SMALL", smallNativeAdId).commit();
        String fullAdId = fragment.remoteConfig.getString("admob_id_full_bu", "configns:firebase");
        fragment.mPrefManager.adSettings.preferences.edit().putString("ADMOB_ID_FULL", fullAdId).commit();
        // Reads the stored flag before it is overwritten a few lines down, so SHOW_ADS is posted
        // only when the flag goes from false or unset to true; moving the write above this check
        // would suppress the event.
        if (!fragment.mPrefManager.appSettings.prefs.getBoolean("use_backup_ads_id", false)
                && fragment.remoteConfig.getBoolean("use_backup_ads_id", "configns:firebase")) {
            EventBus.getDefault().post(new MessageEvent("SHOW_ADS", -1));
        }
        PromoModel.PrefManager backupPrefManager = fragment.mPrefManager;
        boolean useBackupAdsId = fragment.remoteConfig.getBoolean("use_backup_ads_id", "configns:firebase");
        backupPrefManager.appSettings.prefs.edit().putBoolean("use_backup_ads_id", useBackupAdsId).commit();
        // The interstitial is created only while the activity is alive and ads are allowed;
        // otherwise interstitialAd stays null, which later checks treat as "not loaded".
        if (SettingsHelper.isActivityAlive(fragment) && fragment.mUtils.canShowAds()) {
            Context context = fragment.activityRef == null ? null : fragment.activityRef.context;
            fragment.interstitialAd = new InterstitialAd(context);
            InterstitialAd ad = fragment.interstitialAd;
            String adUnitId;
            // The backup full-screen ID wins only when the backup flag is set and a real ID was
            // stored; the "none" default covers a missing key and falls through to the built-in
            // ID.
            if (fragment.mPrefManager.appSettings.prefs.getBoolean("use_backup_ads_id", false)
                    && !fragment.mPrefManager.adSettings.preferences.getString("ADMOB_ID_FULL", "none").equals("none")) {
                adUnitId = fragment.mPrefManager.adSettings.preferences.getString("ADMOB_ID_FULL", "none");
            } else {
                try {
                    // Both start and length come from the same table entry and the offset from
                    // another; the decoded text is interned before use as the unit ID.
                    byte start = ENCODED_DATA[8];
                    adUnitId = decode(start, start, ENCODED_DATA[21]).intern();
                } catch (Exception e) {
                    throw e;
                }
            }
            AdDelegate delegate = ad.delegate;
            // The delegate accepts a unit ID only once; since a fresh InterstitialAd was created
            // just above, this path assigns it the first time.
            if (delegate.adUnitId != null) {
                throw new IllegalStateException("The ad unit ID can only be set once on InterstitialAd.");
            }
            delegate.adUnitId = adUnitId;
            // loadAdRequest dereferences interstitialAd, so loading must follow the creation and
            // unit-ID assignment above.
            fragment.loadAdRequest();
            InterstitialAd listenedAd = fragment.interstitialAd;
            // A HistoryHandler becomes the ad listener; if the delegate already has an ad manager,
            // it also gets a wrapped copy. A RemoteException is ignored, leaving the listener set
            // on the delegate alone.
            HistoryHandler listener = new HistoryHandler(fragment);
            AdDelegate listenerDelegate = listenedAd.delegate;
            try {
                listenerDelegate.adListener = listener;
                if (listenerDelegate.adManager != null) {
                    listenerDelegate.adManager.setAdListener(new AdListenerWrapper(listener));
                }
            } catch (RemoteException e) {
            }
        }
    }

    public static String getFilterTag(HistoryFragment fragment) {
        return fragment.filterTag;
    }

    public static String getLogTag(HistoryFragment fragment) {
        return fragment.tag;
    }

    public static void showResult(HistoryFragment fragment, HeartRateRecord result) {
        fragment.showResultFragment(result);
    }

    public static Handler getHandler(HistoryFragment fragment) {
        return fragment.handler;
    }

    public static String setFilterTag(HistoryFragment fragment, String filterTag) {
        fragment.filterTag = filterTag;
        return filterTag;
    }

    public static RelativeLayout getFilterLayout(HistoryFragment fragment) {
        return fragment.filterLayout;
    }

    public static boolean isShowInterstitialBefore(HistoryFragment fragment) {
        return fragment.showInterstitialBefore;
    }

    public static boolean isShowInterstitialBack(HistoryFragment fragment) {
        return fragment.showInterstitialBack;
    }

    public static ExpandableListView getListView(HistoryFragment fragment) {
        return fragment.listView;
    }

    public static void requestAd(HistoryFragment fragment) {
        fragment.loadAdRequest();
    }

    public static HeartRateRecord clearPendingResult(HistoryFragment fragment) {
        fragment.pendingResult = null;
        return null;
    }

    public static boolean isShowInterstitial(HistoryFragment fragment) {
        return fragment.showInterstitial;
    }

    @Override
    protected void injectComponent(AppComponent appComponent) {
        // Builds the screen's component from the app component, which must be an AppComponent2 or
        // the cast throws, and a ConfigHolder2 over a MonthGroupLoader reading the app data
        // manager; inject then fills the @Inject fields before the presenter factory is used.
        HistoryComponent.Builder dataComponent = HistoryComponent.builder();
        dataComponent.appComponent((AppComponent2) appComponent);
        dataComponent.configHolder(new ConfigHolder2(new MonthGroupLoader(appComponent.getDataManager())));
        dataComponent.build().inject(this);
    }

    @Override
    protected PresenterFactory<LegendListener> getPresenterFactory() {
        return mPresenterFactory;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs after the framework records the new hint, so refreshOnVisible sees the updated
        // visibility state.
        refreshOnVisible();
    }



    ///////////////////////////////////////////////////////////////////////////
    // View presenter interface
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void fetchRemoteConfig() {

        // Users with either the PLATINUM_TAG or PREMIUM_TAG ad preference skip the whole fetch,
        // which leaves remoteConfig null and interstitial flags false.
        SettingsHelper utils = this.mUtils;
        boolean isPremiumUser = utils.prefManager.adSettings.preferences.getBoolean("PLATINUM_TAG", false)
                || utils.prefManager.adSettings.preferences.getBoolean("PREMIUM_TAG", false);
        if(!isPremiumUser){

            // Passes the host context, or null when no activity is attached.
            FirebaseApp.initializeApp(activityRef == null ? null : activityRef.context);

            // Get Remote Config instance.
            RemoteConfig config;
            // Lazily creates the process-wide RemoteConfig singleton, first restoring any
            // persisted state; the inner null check repeats the outer one after the Firebase
            // lookups.
            if (RemoteConfig.instance == null) {
                FirebaseApp firebaseApp = FirebaseApp.getInstance();
                if (firebaseApp == null) {
                    throw new IllegalStateException("FirebaseApp has not been initialized.");
                }
                if (firebaseApp.deleted.get()) {
                    throw new IllegalStateException(String.valueOf("FirebaseApp was deleted"));
                }
                Context context = firebaseApp.applicationContext;
                if (RemoteConfig.instance == null) {
                    // With nothing persisted a fresh instance is built; otherwise the fetched,
                    // active and defaults containers are rebuilt from the stored copies.
                    PersistedConfig persisted = RemoteConfig.readPersistedConfig(context);
                    if (persisted == null) {
                        RemoteConfig.instance = new RemoteConfig(context);
                    } else {
                        ConfigContainer fetched = RemoteConfig.toContainer(persisted.fetched);
                        ConfigContainer active = RemoteConfig.toContainer(persisted.active);
                        ConfigContainer defaults = RemoteConfig.toContainer(persisted.defaults);
                        PersistedMetadata persistedMetadata = persisted.metadata;
                        ConfigMetadata metadata;
                        // Metadata is copied field by field only when it was persisted, and extras
                        // are attached only to that copy, so missing metadata yields a null
                        // metadata argument.
                        if (persistedMetadata == null) {
                            metadata = null;
                        } else {
                            metadata = new ConfigMetadata();
                            metadata.status = persistedMetadata.status;
                            metadata.settings = persistedMetadata.settings;
                            metadata.timestamp = persistedMetadata.timestamp;
                        }
                        if (metadata != null) {
                            metadata.extras = RemoteConfig.convertExtras(persisted.extras);
                        }
                        RemoteConfig.instance = new RemoteConfig(context, fetched, active, defaults, metadata);
                    }
                }
                config = RemoteConfig.instance;
            } else {
                config = RemoteConfig.instance;
            }
            remoteConfig = config;

            // Developer mode stays disabled.
            RemoteConfigSettings.Builder settingsBuilder = new RemoteConfigSettings.Builder();
            settingsBuilder.developerModeEnabled = false;
            RemoteConfigSettings configSettings = settingsBuilder.build();
            RemoteConfig settingsTarget = remoteConfig;
            // Settings are swapped under the config's write lock, and applySettings runs only when
            // developer mode actually changes, so repeated calls with the same value do no extra
            // work.
            settingsTarget.lock.writeLock().lock();
            try {
                boolean wasDeveloperMode = settingsTarget.settingsHolder.developerModeEnabled;
                boolean developerMode = configSettings.developerModeEnabled;
                settingsTarget.settingsHolder.developerModeEnabled = developerMode;
                if (wasDeveloperMode != developerMode) {
                    settingsTarget.applySettings();
                }
            } finally {
                settingsTarget.lock.writeLock().unlock();
            }

            // Set default Remote Config parameter values.
            remoteConfig.setDefaults("configns:firebase");

            // Cache expiration in seconds, none in developer mode.
            long cacheExpiration = remoteConfig.getInfo().configSettings.developerModeEnabled ? 0L : 1800L;
            // Completion is reported to a RemoteConfigFetchListener bound to the host activity's
            // lifecycle; a null activityRef passes a null activity.
            remoteConfig.fetch(cacheExpiration)
                    .addOnCompleteListener(activityRef == null ? null : (HostActivity) activityRef.activity, new RemoteConfigFetchListener(this));

        }

    }

    @Override
    public void populateList(ArrayList listDataHeader, HashMap listDataChild) {
        // Takes the data branch when both collections exist and at least one is non-empty; null
        // collections or two empty ones show the empty placeholder.
        if(listDataChild != null && listDataHeader != null && (listDataHeader.size() > 0 || listDataChild.size() > 0)){
            try {
                // Publishes the first child of the first group as the latest record, then asks for
                // an EU consent check; any lookup failure, such as an empty group, is logged and
                // skipped without stopping the list update.
                HeartRateRecord result = (HeartRateRecord) ((List) listDataChild.get(listDataHeader.get(0))).get(0);
                EventBus.getDefault().post(new HistoryEvent("update_last_his",result));
                EventBus.getDefault().post(new MessageEvent("CHECK_EU_CONSENT",-1));
            }catch (Exception e){
                e.printStackTrace();
            }

            // Swaps the empty placeholder for the list; both toggles are skipped when the layout
            // has no empty_data_wrapper.
            FrameLayout layout = rootView.findViewById(R.id.empty_data_wrapper);
            if(layout != null){
                if(layout.getVisibility() == View.VISIBLE){
                    layout.setVisibility(View.GONE);
                    layout.requestLayout();
                }

                if(listView.getVisibility() == View.GONE){
                    listView.setVisibility(View.VISIBLE);
                    listView.requestLayout();
                }
            }

        }else{
            // No data: shows the placeholder and hides the list, again only if the wrapper exists.
            FrameLayout layout = rootView.findViewById(R.id.empty_data_wrapper);
            if(layout != null){

                layout.setVisibility(View.VISIBLE);
                layout.requestLayout();

                listView.setVisibility(View.GONE);
                listView.requestLayout();
            }

        }

        // The adapter is created even for empty input, so the list is reset to whatever was
        // passed.
        adapter = new HeartRateListAdapter(this.activityRef == null ? null : (HostActivity) this.activityRef.activity, listDataHeader, listDataChild);

        // setting list adapter
        listView.setAdapter(adapter);
        listView.setTextFilterEnabled(true);


        // Click and long-click listeners receive the same header and child collections as the
        // adapter, so positions map to the same records.
        listView.setOnChildClickListener(new HistoryChildClickListener(this, listDataChild,listDataHeader));

        listView.setOnItemLongClickListener(new HistoryItemLongClickListener(this, listDataChild,listDataHeader));

        // The refresh and expansion happen only while the activity is alive; the first group is
        // expanded when any group exists.
        if (SettingsHelper.isActivityAlive(this)) {
            adapter.notifyDataSetChanged();
            listView.setAdapter(adapter);
            ((BaseExpandableListAdapter) listView.getExpandableListAdapter()).notifyDataSetChanged();
            listView.requestLayout();

            if (adapter.getGroupCount() > 0) {
                listView.expandGroup(0);
            }
        }
    }

    @Override
    public void showResults(ArrayList<HeartRateRecord> results) {
        // An empty list clears the chart and still animates, so the old line is removed visibly.
        int size = results.size();
        if(size == 0){
            chart.setData(null);
            chart.animateX(Easing.EasingOption.EaseInOutQuart);
            return;
        }
        // Sorting by date first gives each point its x index: the i-th record after sorting is
        // plotted at x = i, and its value is added to the sum for the average.
        Collections.sort(results, new RecordDateComparator(this));

        ArrayList<Model> yVals = new ArrayList<>();

        double sum = 0;
        int i = 0;


        for (i=0;i<size;i++) {
            final HeartRateRecord result = results.get(i);
            sum += result.result;
            yVals.add(new Model(i, result.result));
        }


        // The re-sort by value puts the lowest reading first and the highest last for the axis
        // bounds; the legacy merge-sort property makes Collections.sort use the older algorithm,
        // which does not throw when a comparator breaks its contract.
        try {
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");

            Collections.sort(results, new RecordValueComparator(this));

        }catch (Exception e){
        }




        if(chart != null){

            // Pads the visible range: readings from 62 to 88 give an axis from 60 to 93.
            chart.axisLeft.setAxisMinimum(results.get(0).result - 2);
            chart.axisLeft.setAxisMaximum(results.get(size - 1).result + 5);

            // Rounded to the nearest integer: readings 70, 72 and 73 sum to 215, and 215 / 3 =
            // 71.67 rounds to 72.
            int average = (int) Math.round(sum/size);

            getResources();


            // With 12 records the legend reads "Last 12 results".
            String legendText = String.format("Last %s results", String.valueOf(size));
            LineDataSet set1 = new LineDataSet(yVals, legendText);

            set1.label = legendText;

            set1.setColor(ColorUtils.parseColor("#4cbe99"));
            // Line width and circle radius are converted from dp to pixels, so they scale with
            // screen density.
            set1.lineWidth = DisplayUtils.dpToPx(1.8f);

            set1.drawValues = false;

            int circleColor = ColorUtils.parseColor("#4cbe99");
            // Circle colours are reset to a single entry, so every point uses the same colour.
            if (set1.circleColors == null) {
                set1.circleColors = new ArrayList<>();
            }
            set1.circleColors.clear();
            set1.circleColors.add(circleColor);
            set1.circleRadius = DisplayUtils.dpToPx(4f);
            set1.drawCircles = true;
            set1.drawCircleHole = true;
            set1.drawFilled = false;
            // Point values are hidden by drawValues = false, so this formatter has no visible
            // effect unless that flag changes.
            set1.valueFormatter = new ChartValueFormatter(this);

            // create a data object with the datasets
            ArrayList dataSets = new ArrayList();
            dataSets.add(set1);
            chartData = new LineData(dataSets);

            getResources();
            float averageF = (float) average;
            String avgText = String.format("AVG %s", average+"");
            // Dashed average line with 15-pixel dashes and 15-pixel gaps, labelled like "AVG 72"
            // using label position code 3 and white text at about 70% alpha.
            LimitLine ll2 = new LimitLine(averageF, avgText);
            ll2.lineWidth = DisplayUtils.dpToPx(2f);
            ll2.dashPathEffect = new DashPathEffect(new float[]{15, 15}, 0);
            int limitLabelPosition = LimitLine.LabelPosition.RIGHT_TOP;
            ll2.labelPosition = 3;
            ll2.setTextSize(10f);
            ll2.typeface = typeface;
            ll2.textColor = ColorUtils.parseColor("#b2ffffff");
            ll2.lineColor = ColorUtils.parseColor("#4cbe99");

            AxisBase leftAxis = chart.axisLeft;
            // Clearing first keeps repeated showResults calls from stacking several average lines
            // on the axis.
            leftAxis.limitLines.clear();
            leftAxis.limitLines.add(ll2);
            leftAxis.limitLines.size();

            chartData.setValueTypeface(typeface);
            // Min and max are computed before setData, so the data set's bounds match the points
            // just added.
            chartData.calcMinMax();
            chartData.notifyDataChanged();

            // set data
            if(chartData != null){
                chart.setData(chartData);
                chart.animateX(Easing.EasingOption.EaseInOutQuart);
            }

        }

    }

    @Override
    public void showLoading(){

        // Acts only when the overlay is hidden, so repeated calls do not re-hide the list or force
        // extra redraws.
        if(loadingLayout.getVisibility() == View.GONE){
            loadingLayout.setVisibility(View.VISIBLE);
            loadingLayout.postInvalidate();

            listView.setVisibility(View.GONE);
            listView.postInvalidate();

        }

    }

    @Override
    public void hideLoading(){
        // Mirror of showLoading: acts only while the overlay is visible.
        if(loadingLayout.getVisibility() == View.VISIBLE){
            loadingLayout.setVisibility(View.GONE);
            loadingLayout.postInvalidate();

            listView.setVisibility(View.VISIBLE);
            listView.postInvalidate();

        }
    }

    private void showResultFragment(HeartRateRecord result){

        // Opens the result dialog only while the activity is alive; a null record opens it without
        // arguments.
        if (SettingsHelper.isActivityAlive(this)) {

            // Any existing RESULT_FRAGMENT is removed and the removal is executed at once, so the
            // new dialog does not join an old one under the same tag.
            Fragment prevFragment = getFragmentManager().findFragmentByTag("RESULT_FRAGMENT");
            if (prevFragment != null) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.remove((ResultFragment) prevFragment);
                ft.commit();
                getFragmentManager().executePendingTransactions();
            }

            ResultFragment resultFragment = new ResultFragment();
            Bundle bundle = new Bundle();
            if (result != null) {
                bundle.putSerializable("TEST_DATA", result);
                resultFragment.setArguments(bundle);
            }

            // Setting this fragment as target lets the dialog report back through
            // onActivityResult, where codes 6803 and 106 are handled.
            resultFragment.setTargetFragment(this, 0);
            // show throws IllegalStateException when the state is already saved; the exception is
            // swallowed and the dialog is simply not shown.
            try {
                resultFragment.show(getFragmentManager(), "RESULT_FRAGMENT");

            } catch ( IllegalStateException e ) {

            }
        }

    }

    ///////////////////////////////////////////////////////////////////////////
    // Fragment Lifecycle Methods
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {

        // ButterKnife.bind must run before filterResetBtn is used below, since that field is
        // filled only by binding.
        rootView = inflater.inflate(R.layout.fragment_history, container, false);

        ButterKnife.bind(this, rootView);

        filterLayout = rootView.findViewById(R.id.filter_layout);

        filterResetBtn.setOnClickListener(new FilterResetClickListener(this));

        // The loading overlay is taken from the host activity, so this throws if the fragment has
        // no activity when the view is created.
        loadingLayout = (FrameLayout) (this.activityRef == null ? null : (HostActivity) activityRef.activity).findViewById(R.id.loading_layout);

        listView = rootView.findViewById(R.id.exp_listview);

        // IndicatorLayoutListener runs on global layout passes of the list.
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new IndicatorLayoutListener(this));

        listView.setOnCreateContextMenuListener(this);

        chart = rootView.findViewById(R.id.chartview);

        // Empty description and no-data text keep the chart blank instead of drawing placeholder
        // labels.
        Description description = new Description();
        description.text = "";
        chart.setDescription(description);
        chart.setNoDataText("");


        chart.setTouchEnabled(true);

        // Touch stays on while drag, pinch and general scaling are turned off; horizontal scaling
        // is enabled again at the end of this block.
        if (chart instanceof BarLineChart) {

            BarLineChart mChart = (BarLineChart) chart;

            // disable scaling and dragging
            mChart.setDrawGridBackground(false);
            mChart.setDragEnabled(false);
            mChart.setScaleEnabled(false);
            mChart.setPinchZoom(false);


            Legend l = mChart.getLegend();
            int legendForm = Legend.LegendForm.LINE;
            // Legend form code 5 and text colour -1, which as an ARGB int is opaque white, placed
            // below left.
            l.form = 5;
            l.textColor = -1;
            l.setTextSize(10f);
            l.setLegendPosition(Legend.LegendPosition.BELOW_LEFT);
            l.enabled = true;


            YAxis yAxis = mChart.axisLeft;
            yAxis.limitLines.clear();
            int yLabelPosition = YAxis.LabelPosition.INSIDE_CHART;
            // Label position code 1 with white 8-sized labels; the axis itself is disabled below,
            // so only its limit line and range settings matter.
            yAxis.labelPosition = 1;
            yAxis.typeface = typeface;
            yAxis.setTextSize(8);
            yAxis.textColor = (-1);


            XAxisLabelStyle xAxis = mChart.getXAxis();
            xAxis.typeface = typeface;
            int xPosition = XAxisLabelStyle.LabelPosition.BOTTOM;
            xAxis.position = (2);
            xAxis.setTextSize(8f);
            xAxis.textColor = (-1);
            xAxis.enabled = false;

            // Both y axes and the x axis are hidden, leaving the line, the average line and the
            // legend.
            mChart.axisRight.enabled = false;

            mChart.axisLeft.enabled = false;

            mChart.setScaleXEnabled(true);
            mChart.setScaleYEnabled(false);

        }

        // The first data load is posted 400 ms later on the list's queue, once the view is
        // attached.
        listView.postDelayed(new InitialLoadRunnable(this), 400);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so bus events posted while the fragment is
        // stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }




    ///////////////////////////////////////////////////////////////////////////
    // Event subscription
    ///////////////////////////////////////////////////////////////////////////

    @Subscribe
    public void onEvent(HistoryEvent event){
        // Tags are compared case-insensitively; a list update becomes handler message 2.
        if(event.tag.equalsIgnoreCase("update_history_list")){
            handler.sendEmptyMessage(2);
        }else if(event.tag.equalsIgnoreCase("SHOW_INTERESTIAL_ADS")){
            showInterstitialAd();
        }else if(event.tag.equalsIgnoreCase("show_measure_result")){
            // Records without data are ignored entirely, including the filter reset and list
            // refresh below.
            if(event.record != null){
                pendingResult = event.record;

                SettingsHelper utils = this.mUtils;
                boolean isPremiumUser = utils.prefManager.adSettings.preferences.getBoolean("PLATINUM_TAG", false)
                        || utils.prefManager.adSettings.preferences.getBoolean("PREMIUM_TAG", false);

                // Premium users or a disabled interstitial flag see the result right away.
                if(isPremiumUser || (!showInterstitial)){
                    showResultFragment(pendingResult);
                    pendingResult = null;
                }else{
                    // Opens directly when the back-interstitial is on, the ad is missing or not
                    // loaded, or the before-interstitial is off. Only with showInterstitial and
                    // showInterstitialBefore true, showInterstitialBack false and a loaded ad is
                    // the interstitial shown, leaving pendingResult set.
                    if((showInterstitial && showInterstitialBack) || (interstitialAd == null || !interstitialAd.delegate.isLoaded()) || (!showInterstitial) || (!showInterstitialBefore)){
                        showResultFragment(pendingResult);
                        pendingResult = null;
                    }else{
                        showInterstitialAd();
                    }
                }

                // A new result clears any active filter and hides the banner, then refreshes the
                // list with message 2 after 100 ms.
                filterTag = "";

                if(filterLayout != null){
                    if(filterLayout.getVisibility() == View.VISIBLE){
                        filterLayout.setVisibility(View.GONE);
                    }
                }

                Message msg = Message.obtain();
                msg.what = 2;
                handler.sendMessageDelayed(msg,100);
            }
        }

    }

    @Subscribe
    public void onEvent(FilterEvent event){

        // Only FILTER events are handled; each menu id maps to a fixed tag and icon, and both
        // "all" ids clear the tag and hide the banner.
        if(event.tag.equalsIgnoreCase("FILTER")){

            switch (event.id) {
                case R.id.filter_item_all:
                case R.id.filterall:
                    filterTag = "";
                    if(filterLayout != null){
                        filterLayout.setVisibility(View.GONE);
                    }
                    break;
                case R.id.filter_item_general:
                    filterTag = "general";

                    filterIcon.setImageResource(R.drawable.icon_general);

                    break;
                case R.id.filter_item_before:
                    filterTag = "st_before_ex";

                    filterIcon.setImageResource(R.drawable.icon_before_exercise);

                    break;
                case R.id.filter_item_after:
                    filterTag = "st_after_ex";

                    filterIcon.setImageResource(R.drawable.icon_after_exercise);

                    break;
                case R.id.filter_item_heavy:
                    filterTag = "st_heavy_ex";

                    filterIcon.setImageResource(R.drawable.icon_heavy_exercise);

                    break;
                case R.id.filter_item_rest:
                    filterTag = "st_rest";
                    filterIcon.setImageResource(R.drawable.icon_resting);
                    break;
                case R.id.filtersevendays:
                    filterTag = "days:7";
                    filterIcon.setImageResource(R.drawable.filter_7_days);
                    break;
                case R.id.filterthirtydays:
                    filterTag = "days:30";
                    filterIcon.setImageResource(R.drawable.filter_1_month);
                    break;
                case R.id.filtersixmonths:
                    filterTag = "days:182";
                    filterIcon.setImageResource(R.drawable.filter_6_months);
                    break;
                case R.id.filteroneyear:
                    filterTag = "days:365";
                    filterIcon.setImageResource(R.drawable.filter_1_year);
                    break;
                case R.id.filtertwoyears:
                    filterTag = "days:730";
                    filterIcon.setImageResource(R.drawable.filter_2_years);
                    break;
                // An unknown id leaves the previous tag and icon in place but still reaches the
                // banner and presenter steps below.
                default:
                    break;
            }

            // Any id other than the two "all" ids shows the banner.
            if(event.id != R.id.filter_item_all && event.id != R.id.filterall){
                if(filterLayout != null){
                    if(filterLayout.getVisibility() == View.GONE){
                        filterLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            String tag = filterTag;


            // Without a presenter, neither the reload nor the updateHis preference write happens.
            if(presenter != null) {
                presenter.onLegendChanged(tag);
                mPrefManager.appSettings.prefs.edit().putBoolean("updateHis", false).commit();
            }

        }


    }


    /**
     * The query is passed as the legend tag along the same path as a filter, but filterTag and the
     * banner are left unchanged.
     */
    public void search(String query) {



        if(presenter != null) {
            presenter.onLegendChanged(query);
            mPrefManager.appSettings.prefs.edit().putBoolean("updateHis", false).commit();
        }

    }


    ///////////////////////////////////////////////////////////////////////////
    // Interstitial ads
    ///////////////////////////////////////////////////////////////////////////
    private void showInterstitialAd() {

        // All four conditions must hold; otherwise nothing is shown and the caller gets no signal.
        if (interstitialAd != null && interstitialAd.delegate.isLoaded() && showInterstitial && mUtils.canShowAds()) {

            AdDelegate delegate = interstitialAd.delegate;
            try {
                // ensureAdManager prepares the delegate's manager before the show call; a
                // RemoteException is ignored and no ad appears.
                delegate.ensureAdManager("show");
                delegate.adManager.showInterstitial();
            } catch (RemoteException e) {
            }

        }

    }

    private void loadAdRequest() {

        AdRequest.Builder builder = new AdRequest.Builder();
        // An empty test-device entry is added to every request.
        builder.params.testDevices.add("");
        AdRequest adRequest = builder.build();
        // In the EEA with consent status NON_PERSONALIZED, the request is rebuilt with the AdMob
        // extra "npa" = "1", which asks for non-personalized ads.
        if(mPrefManager.isInEea()
                && ConsentInformation.getInstance(activityRef == null ? null : activityRef.context).getConsentStatus().toString().equalsIgnoreCase("NON_PERSONALIZED")){
            // Non-personalized ads requested: set the NPA flag on the request.
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            AdRequest.Builder npaBuilder = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras);
            npaBuilder.params.testDevices.add("");
            adRequest = npaBuilder.build();
        }

        // Dereferences interstitialAd, so this may only be called after applyRemoteConfig has
        // created it.
        interstitialAd.delegate.loadAd(adRequest.request);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Result code 6803 marks that the last result needs refreshing and queues message 2 after
        // 100 ms.
        if(resultCode == 6803){

            Message msg = Message.obtain();
            mPrefManager.appSettings.prefs.edit().putBoolean("updateLast", true).commit();
            msg.what = 2;
            handler.sendMessageDelayed(msg,100);

        }

        // Result code 106 shows the interstitial when all of showInterstitial,
        // showInterstitialBack and a loaded ad hold; in every other case handler message 66 is
        // queued after 100 ms.
        if(resultCode == 106){



            if(showInterstitial){
                if(showInterstitialBack && interstitialAd != null && interstitialAd.delegate.isLoaded()){
                    showInterstitialAd();

                }else{

                    Message msg = Message.obtain();
                    msg.what = 66;
                    handler.sendMessageDelayed(msg,100);

                }
            }else{

                Message msg = Message.obtain();
                msg.what = 66;
                handler.sendMessageDelayed(msg,100);

            }

        }

    }

    // Rebuilds a string from ENCODED_DATA
    private static String decode(byte start, short length, short offset) {
        byte[] data;
        int value;
        int position;
        int index;
        byte[] out;
        int last;
        try {
            data = ENCODED_DATA;
            // Output length is length * 4 + 38; the first output byte is 99 - start * 4, and each
            // later byte is the previous one minus the next table entry, read from offset + 5
            // onward.
            value = 99 - start * 4;
            position = offset + 4;
            index = 0;
            int size = length * 4 + 38;
            // Symbolically: byte 0 is v, byte 1 is v - data[offset + 5], byte 2 subtracts
            // data[offset + 6] from that, until the last index is written.
            out = new byte[size];
            last = size - 1;
        } catch (Exception e) {
            throw e;
        }
        while (true) {
            position++;
            out[index] = (byte) value;
            // Returns right after the final byte is written, so exactly size bytes are produced
            // and no table entry past the one needed is read.
            if (index++ == last) {
                // The high-byte constructor with 0 maps each byte b to the char (b & 0xff), so the
                // result holds one character per byte with no charset decoding.
                return new String(out, 0);
            }
            value -= data[position];
        }
    }

}
