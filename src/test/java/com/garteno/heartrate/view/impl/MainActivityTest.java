/*
 * Checks MainActivity's start screen, navigation drawer, back handling and options menu, plus
 * AboutActivity and the first-launch help page, under Robolectric. The tests inspect views, saved
 * preferences, logged analytics events and the intents the activity started. start builds and
 * resumes MainActivity, then runs the main looper. clickDrawerItem finds a drawer row by its text,
 * clicks it and returns the intent it started. freshProcess runs before every test.
 */
package com.garteno.heartrate.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.heartrate.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.core.TabBar;
import app.core.TabViewPager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void freshProcess() {
        AppRun.resetStandIns();
    }

    private static MainActivity start() {
        // setup takes the activity through create to resume; idling the looper then runs work
        // posted during start-up.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private static ListView drawerList(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The drawer is found by structure: the last child of the content frame, whose first child
        // is the menu list.
        ViewGroup overlay = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        return (ListView) overlay.getChildAt(0);
    }

    /** Clicks the drawer row that shows the given string and returns the screen it started. */
    private static Intent clickDrawerItem(MainActivity activity, int nameRes) {
        ListView list = drawerList(activity);
        // Measuring with an AT_MOST height and laying the list out lets the adapter build rows
        // inside their real parent before they are matched.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 600, 2000);
        String name = activity.getString(nameRes);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Only TextView rows are compared, by their text content; rows of other view types are
            // skipped.
            if (row instanceof TextView && name.contentEquals(((TextView) row).getText())) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                ShadowLooper.idleMainLooper();
                // getNextStartedActivity removes the intent from the shadow's queue, so each call
                // returns what this click started rather than an earlier one.
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        // Reached only when no row's text matched the requested string.
        throw new AssertionError("no drawer row " + name);
    }

    @Test
    public void startShowsToolbarTabsAndTheMeasurePage() {
        // Build.SERIAL is set before start so the value saved under settings_key_serial can be
        // compared with a known string.
        org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.class, "SERIAL", "HRM-0042");
        MainActivity activity = start();

        assertNotNull(activity.findViewById(R.id.toolbar));
        TabBar tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getChildCount());
        assertEquals(activity.getString(R.string.tab_overview), ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals(activity.getString(R.string.tab_measure), ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals(activity.getString(R.string.tab_history), ((TextView) tabs.getChildAt(2)).getText().toString());
        // Tab 1, the measure tab, is current at start, and its measure text is on screen.
        assertEquals(1, MainActivity.currentTab);
        TabViewPager pager = activity.findViewById(R.id.viewpager);
        assertNotNull(pager.findViewById(R.id.measure_tv));
        assertTrue(pager.findViewById(R.id.measure_tv).isShown());

        // The start's chores: device id saved, analytics event logged.
        assertEquals("HRM-0042", PreferenceManager.getDefaultSharedPreferences(activity).getString("settings_key_serial", null));
        boolean logged = false;
        for (FirebaseAnalytics.Event event : FirebaseAnalytics.getInstance(activity).getEvents()) {
            // Passes if any logged event is named view_item, whatever other events were logged.
            logged |= event.name.equals("view_item");
        }
        assertTrue(logged);
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity activity = start();

        assertEquals(SettingActivity.class.getName(), clickDrawerItem(activity, R.string.menusettings).getComponent().getClassName());
        assertEquals(RemoveAdsActivity.class.getName(), clickDrawerItem(activity, R.string.menuupgrade).getComponent().getClassName());
        Intent feedback = clickDrawerItem(activity, R.string.menufeedback);
        assertEquals(Intent.ACTION_CHOOSER, feedback.getAction());
        // Feedback goes through a chooser wrapping a send intent.
        assertEquals(Intent.ACTION_SEND, ((Intent) feedback.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Intent rate = clickDrawerItem(activity, R.string.menurate);
        assertEquals("market://details?id=" + activity.getPackageName(), rate.getDataString());
        Intent privacy = clickDrawerItem(activity, R.string.menuprivacy);
        assertEquals(activity.getString(R.string.privacy_policy_url), privacy.getDataString());

        clickDrawerItem(activity, R.string.menuhelp);
        // The help item starts no screen; it switches to tab 0 instead.
        assertEquals(0, MainActivity.currentTab);
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        MainActivity activity = start();
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        View toggle = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The drawer toggle is taken as the last ImageButton child of the toolbar.
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) toggle = toolbar.getChildAt(i);
        }
        toggle.performClick();
        assertTrue(MainActivity.getDrawer(activity).isOpen());

        activity.onBackPressed();
        assertFalse(MainActivity.getDrawer(activity).isOpen());
        // Back with the drawer open only closes the drawer; the activity is not finishing.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void optionsMenuOpensAboutFeedbackAndStore() {
        MainActivity activity = start();

        shadowOf(activity).clickMenuItem(R.id.about);
        // Each click's intent is taken from the queue right after that click, so every assertion
        // sees the intent of the item just clicked.
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.sendfeedback);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(activity).clickMenuItem(R.id.storelisting);
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity).clickMenuItem(R.id.viewmore);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://search"));
    }

    @Test
    public void aboutShowsVersionAndSensorInfo() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        TextView version = about.findViewById(0x7f0e009e);
        TextView sensor = about.findViewById(0x7f0e00a0);
        assertTrue(version.getText().toString().contains("232450116"));
        assertFalse(sensor.getText().toString().isEmpty());
        // The toolbar title is the fixed word About.
        assertEquals("About", about.toolbar.getTitle().toString());
    }

    @Test
    public void firstLaunchOnAPhoneWithTheSensorShowsTheSensorOverview() {
        android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Both the heart rate sensor feature and the second feature are declared before start, so
        // the first launch sees them.
        shadowOf(pm).setSystemFeature(android.content.pm.PackageManager.FEATURE_SENSOR_HEART_RATE, true);
        shadowOf(pm).setSystemFeature("com.sec.feature.spo2", true);
        MainActivity activity = start();
        HelpFragment help = null;
        for (android.app.Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof HelpFragment) help = (HelpFragment) f;
        }
        // The text checked is the first child of the help fragment's root view, using the last
        // HelpFragment found among the activity's fragments.
        TextView text = (TextView) ((ViewGroup) help.getView()).getChildAt(0);
        assertTrue(text.getText().toString().contains("sensor on the back")); // layout 0x7f03002f
    }
}
