/*
 * Tests the history chart screen against records written straight into HistoryDatabase, with the
 * default time zone forced to UTC. Every insert goes both to the database and to the records list,
 * and assertRange recomputes from that list what each chart slot, the average line and the range
 * text should show, so any range is checked the same way. open() reaches the chart as a user does,
 * through the main screen's drawer. The tests then switch ranges, page with the slide buttons, tap
 * the chart for its marker, and export to or import from CSV. Records sit around anchor, the start
 * of the previous hour, so they are all in the past whenever the test runs.
 */
package com.garteno.heartrate.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.heartrate.R;
import com.nononsenseapps.filepicker.FilePickerActivity;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.core.CandleEntry;
import app.core.HistoryDatabase;
import app.core.SettingsHelper;

@RunWith(RobolectricTestRunner.class)
public class HistoryChartTest {

    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * The default zone from before the test, put back in restoreZone so later tests see the
     * machine's zone.
     */
    private TimeZone zone;
    /** Top of the hour before the current one: the newest records lie in it, all in the past. */
    private long anchor;
    private final List<long[]> records = new ArrayList<>(); // {time, bpm}

    @Before
    public void emptyHistoryInUtc() {
        // UTC keeps every day 24 hours long, wherever the test runs.
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        HistoryDatabase db = HistoryDatabase.getInstance(RuntimeEnvironment.getApplication());
        // The database singleton can outlive a test, so its history table is emptied; ensureOpen
        // comes first because the raw database field is used directly.
        db.ensureOpen();
        db.database.delete("history", null, null);
        // Integer division truncates to the top of the current hour: at 14:37 this gives 14:00,
        // then 13:00, so anchor + 31 minutes is 13:31, still before now.
        anchor = System.currentTimeMillis() / HOUR * HOUR - HOUR;
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private void insert(long time, int bpm) {
        // The time goes in as both time arguments with SpO2 98, the value whose points the marker
        // test steers around.
        HistoryDatabase.getInstance(RuntimeEnvironment.getApplication())
                .insertRecord(time, time, "general", bpm, 98, "", null);
        // The same pair is kept here so assertRange can work out the expected slots.
        records.add(new long[]{time, bpm});
    }

    /** Records over three weeks; three share the anchor hour, two of them one two-minute slot. */
    private void insertHistory() {
        insert(anchor + 5 * MINUTE, 70);
        insert(anchor + 30 * MINUTE, 80);
        // In the hour range, counting two minutes per slot from anchor, these fill slot 2 (70) and
        // slot 15 (80 and 90).
        insert(anchor + 31 * MINUTE, 90);
        insert(anchor - 2 * HOUR, 100);
        insert(anchor - DAY, 60);
        insert(anchor - 3 * DAY, 110);
        // Ten minutes after the 110 record, so both fall in one hourly slot of that day.
        insert(anchor - 3 * DAY + 10 * MINUTE, 65);
        insert(anchor - 10 * DAY, 75);
        insert(anchor - 20 * DAY, 120);
    }

    /** Starts the app and opens the history chart from the drawer. */
    private static HistoryChartActivity open() {
        // setup() brings the main screen to resume, and the idle runs what it posted.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Intent intent = clickDrawerItem(main, R.string.menuassets);
        assertEquals(HistoryChartActivity.class.getName(), intent.getComponent().getClassName());
        // Built with the drawer's intent so the chart gets whatever the main screen put in it.
        HistoryChartActivity activity = Robolectric.buildActivity(HistoryChartActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static Intent clickDrawerItem(MainActivity activity, int nameRes) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The drawer's list is taken as the first child of the last view added to the content
        // frame.
        ListView list = (ListView) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        // Gives the list a 600 by 2000 pixel size, as if it were laid out on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 600, 2000);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Rows are built from the adapter and matched on their text; rows that are not
            // TextViews are skipped.
            if (row instanceof TextView && activity.getString(nameRes).contentEquals(((TextView) row).getText())) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                ShadowLooper.idleMainLooper();
                // The intent the tap started, for open() to check and launch.
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        throw new AssertionError("no drawer row");
    }

    private static Calendar at(long time) {
        Calendar cal = Calendar.getInstance();
        // Uses the default zone, which is UTC during these tests.
        cal.setTimeInMillis(time);
        return cal;
    }

    /** Midnight of the day that holds time. */
    private static Calendar day(long time) {
        Calendar cal = at(time);
        // Zeroing hour through millisecond gives midnight of that day.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    /**
     * Checks the shown range against the records: per slot (slots × step of field from start) the
     * low and high bpm, 0 for an empty slot; the average line; and the range text's bpm line.
     */
    private void assertRange(HistoryChartActivity a, Calendar start, int field, int step, int slots) {
        // The first data set holds one candle per slot.
        List<CandleEntry> entries = HistoryChartActivity.getChartData(a).dataSets.get(0).entries;
        assertEquals(slots, entries.size());
        // min, max, sum and count cover every record in the whole range, for the average line and
        // the range text.
        long min = Long.MAX_VALUE, max = 0, sum = 0, count = 0;
        for (int i = 0; i < slots; i++) {
            Calendar from = (Calendar) start.clone();
            from.add(field, i * step);
            Calendar to = (Calendar) start.clone();
            to.add(field, (i + 1) * step);
            // 0 marks an empty slot; the first record in a slot replaces it, since no bpm here is
            // 0.
            long low = 0, high = 0;
            for (long[] r : records) {
                // Slots are half-open, so a record at exactly the next slot's start counts in that
                // next slot.
                if (r[0] >= from.getTimeInMillis() && r[0] < to.getTimeInMillis()) {
                    low = low == 0 ? r[1] : Math.min(low, r[1]);
                    high = Math.max(high, r[1]);
                    min = Math.min(min, r[1]);
                    max = Math.max(max, r[1]);
                    sum += r[1];
                    count++;
                }
            }
            // In the hour range from anchor, slot 15 spans anchor + 30 to anchor + 32 minutes, so
            // it expects low 80 and high 90.
            assertEquals("slot " + i, low, entries.get(i).low, 0f);
            assertEquals("slot " + i, high, entries.get(i).high, 0f);
        }
        // The range must hold records; with none, min would stay Long.MAX_VALUE.
        assertTrue(count > 0);
        // The average is rounded: for 70, 80 and 90 alone it would be 80.
        assertEquals(String.format(a.getString(R.string.heart_rate_avg_label), "" + Math.round((double) sum / count)),
                a.chart.axisLeft.limitLines.get(0).label);
        // The second line of the range text holds the lowest and highest bpm of the whole range.
        assertEquals(String.format(a.getString(R.string.history_range), min + " BPM", max + " BPM"), rangeText(a)[1]);
        // The x axis shows the app's slot labels from the first slot on, not slot numbers.
        List<String> texts = drawnTexts(a);
        assertTrue(texts.contains(HistoryChartActivity.getChartData(a).xLabels.get(0)));
        // A bare "0" would mean slot numbers were drawn instead of labels.
        assertFalse(texts.contains("0"));
    }

    private static List<String> drawnTexts(HistoryChartActivity a) {
        List<String> texts = new ArrayList<>();
        // Draws the chart into a bitmap of its own size through a Canvas that records each string
        // given to drawText(String, float, float, Paint).
        Bitmap bitmap = Bitmap.createBitmap(a.chart.getWidth(), a.chart.getHeight(), Bitmap.Config.ARGB_8888);
        a.chart.draw(new Canvas(bitmap) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    private static String[] rangeText(HistoryChartActivity a) {
        // The period is on the first line and the bpm range on the second.
        return ((TextView) a.findViewById(R.id.date_range)).getText().toString().split("\n");
    }

    private static String dayText(HistoryChartActivity a, Calendar day) {
        // Weekday, abbreviated month and year, the format the first range line is compared with.
        return DateUtils.formatDateTime(a, day.getTimeInMillis(), DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_YEAR);
    }

    @Test
    public void opensOnTheNewestDayAndEachRangeBucketsTheRecords() {
        insertHistory();
        HistoryChartActivity a = open();
        // The newest record, whose day the screen opens on.
        long newest = anchor + 31 * MINUTE;

        Calendar day = day(newest);
        assertRange(a, day, Calendar.HOUR_OF_DAY, 1, 24);
        assertEquals(dayText(a, day), rangeText(a)[0]);

        a.findViewById(R.id.range_hour).performClick();
        // The hour range starts at anchor, the newest record's hour, and has 30 two-minute slots.
        assertRange(a, at(anchor), Calendar.MINUTE, 2, 30);

        a.findViewById(R.id.range_week).performClick();
        // Steps back day by day to the Monday that starts the week.
        Calendar monday = day(newest);
        while (monday.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) monday.add(Calendar.DAY_OF_YEAR, -1);
        assertRange(a, monday, Calendar.DAY_OF_YEAR, 1, 7);

        a.findViewById(R.id.range_month).performClick();
        Calendar first = day(newest);
        first.set(Calendar.DAY_OF_MONTH, 1);
        // One slot per day of that month, e.g. 28 or 29 for February.
        assertRange(a, first, Calendar.DAY_OF_YEAR, 1, first.getActualMaximum(Calendar.DAY_OF_MONTH));

        a.findViewById(R.id.range_year).performClick();
        Calendar jan1 = day(newest);
        jan1.set(Calendar.DAY_OF_YEAR, 1);
        assertRange(a, jan1, Calendar.MONTH, 1, 12);
        // The year range's period text is just the year.
        assertEquals("" + jan1.get(Calendar.YEAR), rangeText(a)[0]);
    }

    @Test
    public void aReadingAbove160RaisesTheAxisToIt() {
        insert(anchor + 5 * MINUTE, 70);
        insert(anchor + 30 * MINUTE, 175);
        // 175 is above 160, and the axis top lands exactly on it.
        assertEquals(175f, open().chart.axisLeft.axisMaximum, 0f);
    }

    @Test
    public void slideButtonsPageThroughDaysAndStopAtToday() {
        insertHistory();
        HistoryChartActivity a = open();
        Calendar newestDay = day(anchor + 31 * MINUTE);
        Calendar dayBefore = (Calendar) newestDay.clone();
        dayBefore.add(Calendar.DAY_OF_YEAR, -1);

        a.findViewById(R.id.button_slide_left).performClick();
        // One tap left shows the day before the newest record's day.
        assertEquals(dayText(a, dayBefore), rangeText(a)[0]);
        assertRange(a, dayBefore, Calendar.HOUR_OF_DAY, 1, 24);

        a.findViewById(R.id.button_slide_right).performClick();
        assertEquals(dayText(a, newestDay), rangeText(a)[0]);
        assertRange(a, newestDay, Calendar.HOUR_OF_DAY, 1, 24);

        // Right stops at today, the period that holds now.
        String today = dayText(a, day(System.currentTimeMillis()));
        // Three taps, more than the at most one day between the newest record's day and today: run
        // at 00:20, anchor is 23:00 the day before, so the chart opens on yesterday and right
        // moves once, then stays.
        for (int i = 0; i < 3; i++) a.findViewById(R.id.button_slide_right).performClick();
        assertEquals(today, rangeText(a)[0]);
    }

    @Test
    public void tappingASlotShowsItsTimeAndBpmRangeInTheMarker() {
        insertHistory();
        HistoryChartActivity a = open();
        Bitmap bitmap = Bitmap.createBitmap(a.chart.getWidth(), a.chart.getHeight(), Bitmap.Config.ARGB_8888);
        a.chart.draw(new Canvas(bitmap));

        // Tap along the chart's upper part (away from the SpO2 points at 98) until the anchor
        // hour's slot (70, 80 and 90 bpm) is selected.
        float y = a.chart.getHeight() * 0.2f;
        String marker = "";
        // Steps 2 pixels at a time across the width and stops once the marker shows the anchor
        // slot's 70 to 90 range; if no step hits it, the loop ends at the edge and the check below
        // fails.
        for (int x = 0; x < a.chart.getWidth() && !marker.endsWith("70 - 90 BPM"); x += 2) {
            long t = SystemClock.uptimeMillis();
            // A DOWN and an UP 50 ms later at the same point make one tap.
            a.chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            a.chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            marker = a.chart.markerView.getText().toString();
        }
        // The expected marker gives the anchor hour's date and start time, then its end time one
        // hour later.
        String slot = DateUtils.formatDateTime(a, anchor, DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_ABBREV_TIME
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_TIME)
                + " - " + DateUtils.formatDateTime(a, anchor + HOUR, DateUtils.FORMAT_ABBREV_TIME | DateUtils.FORMAT_SHOW_TIME);
        assertEquals(slot + "\n70 - 90 BPM", marker);
    }

    @Test
    public void exportIsGatedOnAPurchaseAndThenSharesTheHistoryAsCsv() throws Exception {
        insertHistory();
        HistoryChartActivity a = open();

        // With neither PLATINUM_TAG nor HISTORY_TAG set, the menu shows the share_msg gate instead
        // of exporting.
        shadowOf(a).clickMenuItem(R.id.menu_export_csv);
        AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.share_msg), shadowOf(gate).getMessage().toString());
        gate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Its positive button starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());

        // Either purchase opens the export: Platinum, then History.
        PreferenceManager.getDefaultSharedPreferences(a).edit().putBoolean("PLATINUM_TAG", true).commit();
        shadowOf(a).clickMenuItem(R.id.menu_export_csv);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.share_trial_msg), shadowOf(offer).getMessage().toString());
        // Negative leaves without exporting; the History-only case below goes on to the export.
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        PreferenceManager.getDefaultSharedPreferences(a).edit().putBoolean("PLATINUM_TAG", false).putBoolean("HISTORY_TAG", true).commit();
        shadowOf(a).clickMenuItem(R.id.menu_export_csv);
        offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.share_trial_msg), shadowOf(offer).getMessage().toString());
        // The export task runs on this thread, so the file and the chooser exist once the idle
        // below returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Intent chooser = shadowOf(a).getNextStartedActivity();
        // The send intent is wrapped in a chooser.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM); // a file URI may not leave the app
        assertEquals("content", stream.getScheme());
        // The receiving app is given read access to the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The file behind the URI lies in the app's external files directory.
        assertTrue(new File(a.getExternalFilesDir(null), stream.getLastPathSegment()).isFile());
        assertTrue(stream.getLastPathSegment().matches("HeartRateHistory_.*\\.csv"));
        // Reads the shared file through the content resolver, as a receiving app would.
        List<String> lines = new java.io.BufferedReader(new java.io.InputStreamReader(a.getContentResolver().openInputStream(stream))).lines().collect(java.util.stream.Collectors.toList());
        assertEquals("\"ID\",\"Date\",\"Pulse\",\"SpO2\",\"Type\",\"Note\"", lines.get(0));
        // One header plus one row per record, nine here.
        assertEquals(1 + records.size(), lines.size());
        // Sorted by time to match the file's row order.
        records.sort((p, q) -> Long.compare(p[0], q[0]));
        for (int i = 0; i < records.size(); i++) {
            // The third column is Pulse, quoted, so the first row gives "120" from 20 days back;
            // splitting on commas works since no field here holds one.
            assertEquals("\"" + records.get(i)[1] + "\"", lines.get(i + 1).split(",")[2]); // oldest first
        }
    }

    @Test
    public void importedCsvRowsAreAddedAndCharted() throws Exception {
        insertHistory();
        HistoryChartActivity a = open();
        File csv = new File(a.getExternalFilesDir(null), "import.csv");
        try (FileWriter out = new FileWriter(csv)) {
            // The app's own date format, so the import can parse the dates back.
            java.text.SimpleDateFormat format = SettingsHelper.localDateTimeFormat(a);
            out.write("\"ID\",\"Date\",\"Pulse\",\"SpO2\",\"Type\",\"Note\"\n");
            out.write("\"1\",\"" + format.format(new Date(anchor + 40 * MINUTE)) + "\",\"130\",\"97\",\"General\",\"\"\n");
            out.write("\"2\",\"" + format.format(new Date(anchor - 2 * DAY)) + "\",\"55\",\"96\",\"General\",\"rest\"\n");
        }
        // The imported rows join records so assertRange expects them in their slots.
        records.add(new long[]{anchor + 40 * MINUTE, 130});
        records.add(new long[]{anchor - 2 * DAY, 55});

        Intent pick = new Intent(a, FilePickerActivity.class);
        // Request code 102 is the one the picker's result below is delivered under.
        a.startActivityForResult(pick, 102);
        // The import task runs on this thread, so the rows are in the database after the idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Returns the CSV's file URI as the picker's OK result.
        shadowOf(a).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(csv)));
        ShadowLooper.idleMainLooper();

        // Nine existing rows plus two imported make eleven.
        assertEquals(records.size(), HistoryDatabase.getInstance(a).getAllHistory().size());
        // The anchor hour's slot now holds 70, 80, 90 and 130, so low 70 and high 130; the 55
        // record two days back lies outside this day.
        assertRange(a, day(anchor), Calendar.HOUR_OF_DAY, 1, 24);
    }
}
