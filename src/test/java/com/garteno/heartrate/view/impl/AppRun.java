package com.garteno.heartrate.view.impl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.garteno.heartrate.R;
import com.android.billingclient.api.BillingClient;
import com.garteno.heartrate.billing.BillingClientLifecycle;
import com.google.ads.consent.ConsentInformation;
import com.samsung.android.sdk.iap.lib.helper.IapHelper;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.core.AdManager;
import app.core.BannerAdView;
import app.core.HistoryDatabase;
import app.core.RemoteConfig;

/**
 * Starts the app's screens as the host does and closes them after the test. The AsyncTasks they
 * start run on a background pool the run waits for, then the main looper is idled.
 */
final class AppRun implements AutoCloseable {
    private final List<ActivityController<?>> started = new ArrayList<>();
    private final List<Future<?>> tasks = new ArrayList<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "app-run-task");
        t.setDaemon(true);
        return t;
    });

    /**
     * One process per test: the singletons of the app and of the stand-ins made in an earlier
     * test (its database, billing connection, consent information, ads SDK and Remote Config
     * entries, event bus, the stores' owned items) are dropped.
     */
    static void resetStandIns() {
        HistoryDatabase db = ReflectionHelpers.getStaticField(HistoryDatabase.class, "instance");
        if (db != null) db.close();
        ReflectionHelpers.setStaticField(HistoryDatabase.class, "instance", null);
        BillingClientLifecycle.instance = null;
        ReflectionHelpers.setStaticField(ConsentInformation.class, "instance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        RemoteConfig.instance = null;
        ReflectionHelpers.setStaticField(AdManager.class, "instance", null);
        ((List<?>) ReflectionHelpers.getStaticField(BillingClient.class, "owned")).clear();
        ((List<?>) ReflectionHelpers.getStaticField(IapHelper.class, "owned")).clear();
    }

    <A extends Activity> A start(Class<A> type) {
        ShadowPausedAsyncTask.overrideExecutor(command -> {
            synchronized (tasks) {
                tasks.add(pool.submit(command));
            }
        });
        ActivityController<A> controller = Robolectric.buildActivity(type).setup();
        started.add(controller);
        awaitBackground();
        // The screen settles: the history list loads 400 ms after it is laid out.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        awaitBackground();
        return controller.get();
    }

    MainActivity startMain() {
        return start(MainActivity.class);
    }

    /** Waits for the background work started so far, then runs what it posted to the main thread. */
    void awaitBackground() {
        while (true) {
            ShadowLooper.idleMainLooper();
            Future<?> next = null;
            synchronized (tasks) {
                for (Future<?> f : tasks) {
                    if (!f.isDone()) next = f;
                }
            }
            if (next == null) break;
            try {
                next.get(20, TimeUnit.SECONDS);
            } catch (Exception e) {
                throw new AssertionError("background task did not finish", e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Buys one product in the Samsung shop with the store set to answer paid (test-only hook),
     * then sets the store back to unpaid.
     */
    RemoveAdsSamActivity buyOnSamsung(int buttonId) {
        IapHelper.paid = true;
        try {
            RemoveAdsSamActivity shop = start(RemoveAdsSamActivity.class);
            shop.findViewById(buttonId).performClick();
            ShadowLooper.idleMainLooper();
            return shop;
        } finally {
            IapHelper.paid = false;
        }
    }

    /** Measurements the user made today. */
    static void addRecordsToday(int count) {
        addRecords(count, 0);
    }

    /** Measurements the user made the given number of days ago. */
    static void addRecords(int count, int daysAgo) {
        HistoryDatabase db = HistoryDatabase.getInstance(RuntimeEnvironment.getApplication());
        long time = System.currentTimeMillis() - daysAgo * 86400000L;
        for (int i = 0; i < count; i++) {
            long t = time - 60000L * (i + 1);
            db.insertRecord(t, t, "general", 70 + i, 97, "", new ArrayList<Double>());
        }
    }

    /**
     * Moves a time the app stored back by the given amount, as if it had been stored that much
     * earlier (the app reads the wall clock, which the test can't move).
     */
    static void storedEarlier(SharedPreferences prefs, String key, long millis) {
        prefs.edit().putLong(key, prefs.getLong(key, 0) - millis).commit();
    }

    /** The showing dialog with the given title, or null. */
    static AlertDialog dialogTitled(String title) {
        AlertDialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()
                    && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
                found = (AlertDialog) d;
            }
        }
        return found;
    }

    /** The banner shown in the main screen's banner container, or null. */
    static BannerAdView banner(MainActivity main) {
        return banner((ViewGroup) main.findViewById(R.id.banner_container));
    }

    /** The banner shown in the given container, or null. */
    static BannerAdView banner(ViewGroup container) {
        if (container == null || container.getVisibility() != View.VISIBLE) return null;
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof BannerAdView && child.getVisibility() == View.VISIBLE) return (BannerAdView) child;
        }
        return null;
    }

    /** Taps the settings row with the given key. */
    static void clickSetting(SettingActivity settings, String key) {
        ListView list = settings.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                list.performItemClick(list, i, list.getAdapter().getItemId(i));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no setting " + key);
    }

    /** Taps the newest record in the history tab and returns the result dialog it opens. */
    Dialog openNewestResult(MainActivity main) {
        ExpandableListView list = main.findViewById(R.id.exp_listview);
        View row = list.getAdapter().getView(1, null, list);
        list.performItemClick(row, 1, list.getAdapter().getItemId(1));
        awaitBackground();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Fragment result = main.getFragmentManager().findFragmentByTag("RESULT_FRAGMENT");
        return ((DialogFragment) result).getDialog();
    }

    /** The measure tab's screen, whose tap starts a measurement. */
    View measureView(MainActivity main) {
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (f instanceof MeasureFragment) return f.getView();
        }
        throw new AssertionError("no measure tab");
    }

    @Override
    public void close() {
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<?> c = started.get(i);
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        started.clear();
        // A closed screen's dialogs go with it.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) d.dismiss();
        }
        ShadowLooper.idleMainLooper();
    }
}
