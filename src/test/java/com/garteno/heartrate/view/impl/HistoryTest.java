/*
 * Drives MainActivity's history tab under Robolectric against the real HistoryDatabase. Each test
 * seeds five readings through addRecords and opens the tab with openHistory. It then checks what
 * the expandable list, the trend chart, the result dialog, the delete confirmation, the filters or
 * the premium dialog show. Background loads run inline because setUp replaces the AsyncTask
 * executor, but their results are posted to the paused main looper. So every action is followed by
 * settle or an idle call before asserting, and the controller field lets tearDown shut down
 * whatever activity a test started.
 */
package com.garteno.heartrate.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.heartrate.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.FilterEvent;
import app.core.HistoryDatabase;
import app.core.LimitLine;
import app.core.LineChart;
import app.core.Model;
import app.core.TabBar;
import app.core.TrendChart;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /**
     * Read once per test instance, so the two recent readings and the month header expected for
     * them use the same clock value; the readings sit one and two minutes before it.
     */
    private final long now = System.currentTimeMillis();
    private HistoryDatabase db;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        AppRun.resetStandIns();
        // The list's loads run as soon as they are started; their results still come through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The database singleton of the test application: the rows inserted here are the ones the
        // activity reads, and the getAllHistory checks read the same instance.
        db = HistoryDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // controller stays null when a test never opens the activity, so only a started activity
        // is taken down, in lifecycle order.
        if (controller != null) controller.pause().stop().destroy();
        // Undoes the executor override so it does not carry into the next test.
        ShadowPausedAsyncTask.reset();
    }

    /** The 10th of the month monthsBack months ago, at noon. */
    private static long monthsAgo(int monthsBack) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -monthsBack);
        // Going back whole months first and then pinning the day to the 10th keeps the time well
        // inside the target month whatever today's date is. From the 31st, for example, one month
        // back clamps to that month's last day, and the 10th still lies in that month. Minutes,
        // seconds and milliseconds keep their current values.
        c.set(Calendar.DAY_OF_MONTH, 10);
        c.set(Calendar.HOUR_OF_DAY, 12);
        return c.getTimeInMillis();
    }

    private static String month(long time) {
        // Uses the default locale, the same formatting the month headers are compared against: a
        // full month name followed by a four-digit year.
        return new SimpleDateFormat("MMMM yyyy").format(new Date(time));
    }

    /** Two readings of the last minutes and three of earlier months; no "general" one. */
    private void addRecords() {
        ArrayList<Double> wave = new ArrayList<>();
        // Twelve waveform samples, 1.0 to 12.0, stored only with the first reading; the other
        // readings pass null.
        for (int i = 1; i <= 12; i++) wave.add((double) i);
        // Start and end times are equal for each reading. The pulses 70, 90, 80, 100 and 60 sum to
        // 400, which gives the average of 80 checked in the trend test.
        db.insertRecord(now - 60_000, now - 60_000, "st_before_ex", 70, 97, "warm up", wave);
        db.insertRecord(now - 120_000, now - 120_000, "st_after_ex", 90, 95, "", null);
        // The 10th of last month lies more than 18 days before now even when today is the 1st
        // after a 28-day month, so this reading stays outside the seven-day filter.
        db.insertRecord(monthsAgo(1), monthsAgo(1), "st_rest", 80, 98, "sofa", null);
        db.insertRecord(monthsAgo(3), monthsAgo(3), "st_heavy_ex", 100, 96, "", null);
        // Twelve months back is the same calendar month a year earlier; the differing year still
        // gives it a header of its own.
        db.insertRecord(monthsAgo(12), monthsAgo(12), "st_rest", 60, 99, "", null);
    }

    /** Starts the app as its host does and taps the history tab. */
    private MainActivity openHistory() {
        // setup takes the activity through create, start, resume and visible, as a launch would.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // the tab's first load runs 400 ms after its view
        // The range filter item must be hidden on the start tab; child 2 of the tab bar is the
        // history tab.
        assertFalse(MainActivity.getFilterMenuItem(activity).isVisible());
        ((TabBar) activity.findViewById(R.id.tabs)).getChildAt(2).performClick();
        // Runs the tab switch and whatever it posts before the tab index and the menu are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(2, MainActivity.currentTab);
        assertTrue(MainActivity.getFilterMenuItem(activity).isVisible()); // the range filter shows on this tab only
        return activity;
    }

    private static void settle() {
        // Advances the paused main looper's clock by 200 ms and runs every task that falls due, so
        // posted load results and dialog work are applied before the next assertion.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    private static int iconOf(View row, int id) {
        // Reads back the resource id the row's icon drawable was created from, so icons are
        // compared by resource name rather than by pixels.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The list as shown, every month opened with a tap: month headers, and "bpm|icon|note" rows. */
    private static List<String> rows(MainActivity activity) {
        ExpandableListView list = activity.findViewById(R.id.exp_listview);
        // Expanding a group inserts its children into the flat list. So getCount is re-read on
        // each pass, and each flat position is mapped back to a packed group/child position before
        // deciding whether it is a collapsed header to tap.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            long packed = list.getExpandableListPosition(i);
            if (ExpandableListView.getPackedPositionType(packed) == ExpandableListView.PACKED_POSITION_TYPE_GROUP
                    && !list.isGroupExpanded(ExpandableListView.getPackedPositionGroup(packed))) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
            }
        }
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Header rows are told apart by having the month header text view. Reading rows give
            // bpm, icon entry name and note, e.g. 70 BPM|ic_before_ex|warm up.
            if (row.findViewById(R.id.itemDateHeadText) != null) {
                shown.add(((TextView) row.findViewById(R.id.itemDateHeadText)).getText().toString());
            } else {
                String name = activity.getResources().getResourceEntryName(iconOf(row, R.id.imageIcon));
                shown.add(((TextView) row.findViewById(R.id.itemBPM)).getText() + "|" + name + "|"
                        + ((TextView) row.findViewById(R.id.itemNote)).getText());
            }
        }
        return shown;
    }

    /** The event a tag filter's sender posts; nothing in the app sends the tag ids yet (see the report). */
    private static void filter(int id) {
        // Posts the event type the tab listens for on the default EventBus, with FILTER as its
        // action and the tag's menu item id, then lets the reload settle.
        EventBus.getDefault().post(new FilterEvent("FILTER", id));
        settle();
    }

    @Test
    public void tabShowsTheRecordsByMonthNewestFirstWithTrendAndAverage() {
        addRecords();
        MainActivity activity = openHistory();

        // The newest month comes first, and within it the newest reading: the 70 from one minute
        // ago before the 90 from two minutes ago. Each older month holds its single reading.
        assertEquals(Arrays.asList(
                month(now), "70 BPM|ic_before_ex|warm up", "90 BPM|ic_after_ex|",
                month(monthsAgo(1)), "80 BPM|ic_resting|sofa",
                month(monthsAgo(3)), "100 BPM|ic_heavy|",
                month(monthsAgo(12)), "60 BPM|ic_resting|"), rows(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.empty_data_wrapper).getVisibility());

        // The trend chart: the results oldest first, with the dashed average line.
        LineChart chart = activity.findViewById(R.id.chartview);
        // One data set with all five readings, oldest first, so the first point is the 60 from
        // twelve months ago.
        assertEquals(5, chart.getData().entries.get(0).entries.size());
        assertEquals(60f, chart.getData().entries.get(0).entries.get(0).y, 0f);
        LimitLine average = chart.axisLeft.limitLines.get(0);
        // Average 400 / 5 = 80, drawn as the first limit line of the left axis with a matching
        // label.
        assertEquals(80f, average.limit, 0f);
        assertEquals("AVG 80", average.label);
        // Its white texts stand on a dark background.
        int background = ((android.graphics.drawable.ColorDrawable) chart.getBackground()).getColor();
        // Luminance runs from 0 to 1: the background must be below 0.2 and the line's text color
        // above 0.8.
        assertTrue(android.graphics.Color.luminance(background) < 0.2f && android.graphics.Color.luminance(average.textColor) > 0.8f);
    }

    @Test
    public void openingARowShowsItsResultWithTheWaveformFromTheDatabase() {
        addRecords();
        MainActivity activity = openHistory();
        ExpandableListView list = activity.findViewById(R.id.exp_listview);
        // Flat position 1 is the first reading under the current month's header, the 70 BPM one
        // that carries the waveform.
        View row = list.getAdapter().getView(1, null, list);
        list.performItemClick(row, 1, list.getAdapter().getItemId(1));
        settle();

        // The result appears as a dialog fragment, looked up by its tag.
        ResultFragment result = (ResultFragment) activity.getFragmentManager().findFragmentByTag("RESULT_FRAGMENT");
        Dialog dialog = result.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("70 BPM", ((TextView) dialog.findViewById(R.id.bpmText)).getText().toString());
        assertEquals("97 %SpO2", ((TextView) dialog.findViewById(R.id.spo2Text)).getText().toString());
        // The dialog's date must read the same as the row's time text.
        assertEquals(((TextView) row.findViewById(R.id.itemTime)).getText(), ((TextView) dialog.findViewById(R.id.resulDateText)).getText().toString());
        assertEquals("warm up", ((TextView) dialog.findViewById(R.id.noteEditText)).getText().toString());
        // The before-exercise tag is the one marked: its label visible, the general label
        // invisible, and its button using the selected background.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.beforeExTxt).getVisibility());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.generalExTxt).getVisibility());
        assertEquals(R.drawable.state_button_selected, shadowOf(dialog.findViewById(R.id.beforeExBtn).getBackground()).getCreatedFromResId());
        // The stored samples, newest first and drawn downwards.
        List<Model> wave = ((TrendChart) dialog.findViewById(R.id.result_chart)).getData().entries.get(0).entries;
        // Samples come back reversed and negated: the last stored sample, 12, becomes the first
        // point at -12, and the first, 1, ends at -1.
        assertEquals(12, wave.size());
        assertEquals(-12f, wave.get(0).y, 0f);
        assertEquals(-1f, wave.get(11).y, 0f);
    }

    @Test
    public void longPressOnARecordDeletesItAndTheOlderOnesAfterConfirming() {
        addRecords();
        MainActivity activity = openHistory();
        ExpandableListView list = activity.findViewById(R.id.exp_listview);
        // Lays the list out at 600 by 2000 so it has child views to long-press; getChildAt works
        // only on laid-out children.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 2000);

        list.getChildAt(2).performLongClick(); // "90 BPM", the second reading of this month
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(5, db.getAllHistory().size()); // nothing gone before the answer
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        // The confirmed delete removes the pressed reading and every older one: the 90 goes along
        // with the 80, 100 and 60, leaving only the 70 from one minute ago.
        assertEquals(1, db.getAllHistory().size());
        assertEquals(Arrays.asList(month(now), "70 BPM|ic_before_ex|warm up"), rows(activity));
    }

    @Test
    public void tagAndSevenDayFiltersNarrowTheListAndResetShowsAllAgain() {
        addRecords();
        MainActivity activity = openHistory();
        View bar = activity.findViewById(R.id.filter_layout);
        ImageView barIcon = activity.findViewById(R.id.filter_icon);

        filter(R.id.filter_item_rest);
        // The rest tag keeps the two st_rest readings, one and twelve months back, each under its
        // own header; the filter bar appears with the resting icon.
        assertEquals(Arrays.asList(month(monthsAgo(1)), "80 BPM|ic_resting|sofa", month(monthsAgo(12)), "60 BPM|ic_resting|"), rows(activity));
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(R.drawable.icon_resting, shadowOf(barIcon.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.filter_reset_btn).performClick();
        settle();
        // Four month headers plus five readings: every record is back and the bar is hidden.
        assertEquals(9, rows(activity).size());
        assertEquals(View.GONE, bar.getVisibility());

        // The options menu's range: the 7-day filter is free.
        shadowOf(activity).clickMenuItem(R.id.filtersevendays);
        settle();
        // Only the two readings from the last minutes fall within seven days.
        assertEquals(Arrays.asList(month(now), "70 BPM|ic_before_ex|warm up", "90 BPM|ic_after_ex|"), rows(activity));
        assertEquals(R.drawable.filter_7_days, shadowOf(barIcon.getDrawable()).getCreatedFromResId());
        shadowOf(activity).clickMenuItem(R.id.filterall);
        settle();
        assertEquals(9, rows(activity).size());
        assertEquals(View.GONE, bar.getVisibility());

        // A tag nothing has: the empty view instead of the list.
        filter(R.id.filter_item_general);
        // No reading carries the general tag, so the empty view shows and the list is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_data_wrapper).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.exp_listview).getVisibility());
    }

    @Test
    public void thirtyDaysWithoutAPurchaseOpensThePremiumDialogAndLeavesTheList() {
        addRecords();
        MainActivity activity = openHistory();

        shadowOf(activity).clickMenuItem(R.id.filterthirtydays);
        settle();
        // Without a purchase, the thirty-day item shows the premium message instead of filtering:
        // all nine rows stay and the filter bar stays hidden.
        AlertDialog premium = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(premium.isShowing());
        assertEquals(activity.getString(R.string.premium_message), shadowOf(premium).getMessage().toString());
        assertEquals(9, rows(activity).size());
        assertEquals(View.GONE, activity.findViewById(R.id.filter_layout).getVisibility());
    }

    @Test
    public void historyChangedOnAnotherScreenRefreshesTheListOnReturn() {
        addRecords();
        MainActivity activity = openHistory();
        // Clearing in the settings marks the history changed ("updateHis"), as an import does.
        ActivityController<SettingActivity> settings = SettingsScreen.openFromDrawer(activity);
        // The main activity is paused and stopped as it would be behind the settings screen, so
        // its return goes through restart and resume.
        controller.pause().stop();

        // The reset_history preference asks for confirmation; the positive button is pressed on
        // the latest dialog.
        SettingsScreen.click(settings.get(), "reset_history");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        settings.pause().stop().destroy();
        // Returning to the activity runs the tab's refresh, which reloads the now empty history.
        controller.restart().resume();
        settle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_data_wrapper).getVisibility());
        // Passing true as the default makes this pass only if the flag was stored as false after
        // the refresh.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("updateHis", true));
    }
}
