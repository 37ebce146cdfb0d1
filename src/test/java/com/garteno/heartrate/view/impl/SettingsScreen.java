package com.garteno.heartrate.view.impl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.heartrate.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import app.core.FitApis;
import com.garteno.heartrate.data.api.GoogleFitStorage;

/** Test support: the app started as its host starts it, the settings screen opened from its drawer, preferences clicked. */
public final class SettingsScreen {
    private SettingsScreen() {
    }

    /**
     * One process per test: the singletons an earlier test made are dropped (AppRun's list, plus
     * the Google Fit storage and the readings put into the Fit store).
     */
    public static void freshProcess() {
        AppRun.resetStandIns();
        ReflectionHelpers.setStaticField(GoogleFitStorage.class, "instance", null);
        ReflectionHelpers.setStaticField(GoogleFitStorage.class, "authPending", false);
        ((List<?>) ReflectionHelpers.getField(FitApis.HISTORY_API, "readings")).clear();
    }

    public static ActivityController<MainActivity> startApp() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** Clicks the drawer's settings row and starts the screen with the intent the app sent. */
    public static ActivityController<SettingActivity> openFromDrawer(MainActivity main) {
        ViewGroup content = main.findViewById(android.R.id.content);
        ViewGroup overlay = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        ListView list = (ListView) overlay.getChildAt(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 600, 2000);
        String name = main.getString(R.string.menusettings);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row instanceof TextView && name.contentEquals(((TextView) row).getText())) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                ShadowLooper.idleMainLooper();
                Intent started = shadowOf(main).getNextStartedActivity();
                ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class, started).setup();
                ShadowLooper.idleMainLooper();
                return settings;
            }
        }
        throw new AssertionError("no settings row in the drawer");
    }

    /** Clicks the preference's row in the settings list, as a tap does. */
    public static void click(SettingActivity settings, String key) {
        Preference preference = settings.findPreference(key);
        ListView list = settings.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == preference) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row for " + key);
    }

    /** Hands a finished screen's result to the activity that waits for it, as the host does. */
    public static void deliverResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (activity instanceof SettingActivity) {
            ((SettingActivity) activity).onActivityResult(requestCode, resultCode, data);
        } else {
            ((MainActivity) activity).onActivityResult(requestCode, resultCode, data);
        }
        ShadowLooper.idleMainLooper();
    }
}
