/*
 * Displays stored readings as a history chart for one period at a time, where the user picks a
 * granularity (hours, days, weeks, months or years) and steps back and forth with buttons or
 * horizontal flings. The shared state is selectedSegmentId, windowOffset (periods back from now)
 * and windowStartMillis. Every move changes the offset, then updateWindowStart recomputes the
 * start from the current time, then updateRangeLabel rebuilds the header text, then refreshChart
 * runs; this order matters because each step reads what the previous one wrote. refreshChart
 * redraws from cachedReadings when the window fits within requestedRange hours; otherwise it asks
 * the attached presenter to load more, and onDataReceived caches the result and calls buildChart.
 * buildChart sorts the in-window readings into fixed time buckets and produces one range entry per
 * bucket, one SpO2 point per reading, a min/max header line and an average limit line, then hands
 * the combined data to the chart on the UI thread.
 */
package com.garteno.heartrate.ui.graph;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.garteno.heartrate.ui.custom.SegmentedGroup;
import com.garteno.pulseoximeter.R;
import com.github.mikephil.charting.charts.CombinedChart;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import o.ActivityModule;
import o.AppComponent;
import o.BaseActivity;
import o.BasePresenter;
import o.CalendarUtils;
import o.DaggerActivityComponent;
import o.HistoryChartPresenter;
import o.HistoryChartView;
import o.HistoryMarkerView;
import o.Injectable;
import o.PurchaseStatus;
import o.Reading;
import o.SettingsComponent;
import o.ViewModelFactory;
import o.c51;
import o.ei;
import o.ex;
import o.ex0;
import o.g;
import o.ih;
import o.m3;
import o.sl;
import o.u107;
import o.u1501;
import o.u1528;
import o.u152d;
import o.u167;
import o.u2148;
import o.u21b;
import o.u632;
import o.ufe93;
import o.wl;
import o.yl;
import o.z41;

/**
 * Serves as the presenter's view (spinner, data and retry callbacks), as the segment listener and
 * as the button click listener. Segment changes, button clicks and flings all end in the same
 * sequence: change windowOffset, run updateWindowStart, run updateRangeLabel, run refreshChart.
 */
public final class HistoryChartActivity extends BaseActivity implements HistoryChartView, RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    public static final int defaultIndex = 0;
    /**
     * Provides the date helpers used below (createDateFormat, daysBetween, formatDate,
     * getMonthName) and the premium check for export. Nothing in this class assigns it, so it must
     * already be set when onCreate calls createDateFormat.
     */
    @ei
    SettingsComponent dateHelper;
    /**
     * Container for the spinner views. hideProgressSpinner hides only its children and leaves the
     * container's own visibility alone, while showProgressSpinner makes both the container and its
     * children visible.
     */
    public FrameLayout progressSpinner = null;
    /**
     * Baseline request size in hours: 720 hours is 30 days of 24 hours. refreshChart compares the
     * hours a window needs against this value to decide whether to widen the request to the
     * presenter.
     */
    public final int defaultRange = 720;
    /**
     * Number of hours currently requested from the presenter. It starts at defaultRange and only
     * grows, in refreshChart, when a window needs more than defaultRange hours. It is never
     * lowered, so once raised, smaller windows keep passing the cache check.
     */
    public int requestedRange = defaultRange;
    public CombinedChart combinedChart;
    /**
     * Range data built last by buildChart. The UI-thread runnable at the end of buildChart checks
     * that this is non-null before pushing the combined data to the chart.
     */
    public u1501 chartData = null;
    public Toolbar toolbar;
    public SegmentedGroup segmentedGroup;
    /**
     * Id of the checked segment. Every mode-dependent method branches on it, and an id matching
     * none of the five segment ids makes those branches do nothing.
     */
    public int selectedSegmentId;
    public Typeface chartTypeface;
    public TextView todayText;
    /**
     * Text built last by updateRangeLabel. buildChart puts it on the first line of todayText,
     * above the min/max or no-data line, so the label must be rebuilt before buildChart for the
     * header to match the window.
     */
    public String rangeLabel = "";
    public SimpleDateFormat dateFormat;
    /**
     * Readings from the last non-empty onDataReceived call. refreshChart redraws from this list
     * without a new request while the window still fits inside requestedRange hours.
     */
    public ArrayList<Reading> cachedReadings = new ArrayList<>();
    /**
     * Set to true by a button press. While it is false, buildChart moves the window back to the
     * latest reading's period through clampToDataStart. A segment change resets it to false.
     */
    public boolean navigatedManually = false;
    /**
     * Minimum absolute horizontal fling velocity, compared with the fling callback's velocityX,
     * for a fling to change the period.
     */
    public final int flingThreshold = 3000;

    /**
     * Start and end of the displayed period as epoch millis.
     */
    public long windowStartMillis = -1;
    /**
     * Written only by updateRangeLabel, and only in the days, months and years modes: it becomes
     * the start plus one day, one month or one year.
     */
    public long windowEndMillis = -1;

    /**
     * Granularity-relative position of the current window.
     * 0 = current period, 1 = the period before, etc.
     * For hours: each unit = 1 hour. For days: each unit = 1 day.
     */
    public int windowOffset = 0;

    /**
     * Handed out unchanged by getPresenter.
     */
    @ei
    AppComponent presenter;

    @ei
    ViewModelFactory dataStore;

    @ei
    PurchaseStatus preferences;

    /**
     * When a different segment is checked, the window returns to the current period of the new
     * granularity: the offset is zeroed, the start is recomputed from now, the label is rebuilt
     * and the chart is refreshed. The label step reads windowStartMillis, so it has to follow
     * updateWindowStart. Checking the same id again changes nothing.
     */
    @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(selectedSegmentId != checkedId) {
            // Segment changed: reset to the current period
            navigatedManually = false;
            selectedSegmentId = checkedId;
            windowOffset = 0;
            updateWindowStart();
            updateRangeLabel();
            refreshChart();
        }
        selectedSegmentId = checkedId;
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-out transition after the default back handling. The home menu item calls
        // onBackPressed too, so it gets the same animation.
        overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
    }

    /**
     * navigatedManually is set before moving, so the buildChart that follows keeps the chosen
     * window instead of snapping back to the latest reading's period. The two ids are tested
     * separately, but a view has one id, so at most one branch runs per click.
     */
    @Override public void onClick(View v) {
        if(v.getId() == R.id.nextday_btn) {
            navigatedManually = true;
            goToNextPeriod();
        }

        if(v.getId() == R.id.previousday_btn) {
            navigatedManually = true;
            goToPreviousPeriod();
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before the findViewById lookups that follow; every view
        // field used later in this class is resolved here.
        setContentView(R.layout.activity_history_chart);
        setTitle(R.string.history_graph);
        this.toolbar = findViewById(R.id.toolbar);
        this.combinedChart = findViewById(R.id.line_chart);
        this.progressSpinner = findViewById(R.id.progress_spinner);
        this.todayText = findViewById(R.id.today_text);

        // The listener is attached before the initial check, and selectedSegmentId is then set to
        // the days id directly. This way the field matches the checked segment whether or not the
        // check reported a change to the listener.
        segmentedGroup = findViewById(R.id.segmented3);
        segmentedGroup.setOnCheckedChangeListener(this);
        segmentedGroup.check(R.id.button_segment_days);
        this.selectedSegmentId = R.id.button_segment_days;

        setupToolbar();
        styleChart(combinedChart);
        dateFormat = dateHelper.createDateFormat();

        /* Init navigation buttons */
        Typeface font = new GoogleMaterial().getTypeface(this);
        // Both navigation buttons get the icon typeface and send clicks to onClick, which tells
        // them apart by view id.
        final Button nextButton = findViewById(R.id.nextday_btn);
        nextButton.setTypeface(font);
        nextButton.setOnClickListener(this);

        final Button previousButton = findViewById(R.id.previousday_btn);
        previousButton.setTypeface(font);
        previousButton.setOnClickListener(this);

        // Only the callback that receives two MotionEvents and two velocities acts; every other
        // callback here is empty.
        combinedChart.setOnChartGestureListener(new ex() {
            @Override public void ˏ(MotionEvent me, u21b.u1428 lastPerformedGesture) { }

            @Override public void ˊ(MotionEvent me, float scaleX, float scaleY) { }

            @Override public void ʼ(MotionEvent me) { }

            @Override public void ʻ(MotionEvent me, u21b.u1428 lastPerformedGesture) { }

            @Override public void ॱ(MotionEvent me) { }

            @Override public void ˋ(MotionEvent me, float dX, float dY) { }

            @Override public void ᐝ(MotionEvent me) { }

            @Override
            public void ˎ(MotionEvent me, MotionEvent me2, float velocityX, float velocityY) {
                // A positive velocityX steps back one period and a negative one steps forward, but
                // only when the absolute velocity exceeds flingThreshold. For example, 3500 goes
                // back, -3200 goes forward (only if an earlier period is shown) and 2000 does
                // nothing. Unlike the buttons, a fling leaves navigatedManually unchanged.
                if(velocityX > 0) {
                    new StringBuilder().append("fling to the left: ").append(velocityX);
                    if(Math.abs(velocityX) > flingThreshold) {
                        goToPreviousPeriod(); } }
                else {
                    new StringBuilder().append("fling to the right: ").append(velocityX);
                    if(Math.abs(velocityX) > flingThreshold) {
                        goToNextPeriod(); } } }
        });
    }

    @Override public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.graph_menu, menu);
        // The export item's icon is built at runtime instead of coming from the menu resource.
        menu.findItem(R.id.export_menu).setIcon(new ih(this)
                .ͺ(GoogleMaterial.Icon.gmd_share).ᐝ(Color.WHITE).ʿ(20));
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    @Override public boolean onOptionsItemSelected(final MenuItem item) {
        // Home behaves like back. Export either runs the inherited exportReadings or shows the
        // premium offer, depending on dateHelper.isPremiumUser. Both handled ids return true to
        // consume the event; any other id goes to the superclass.
        final int id = item.getItemId();
        if(id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if(id == R.id.export_menu) {
            if (dateHelper.isPremiumUser()) {
                super.exportReadings();
            } else {
                super.showPremiumOffer();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The first refresh runs here, after onCreate has set up the views, the checked segment,
        // the chart styling and the date format.
        refreshChart();
    }

    @Override public void onResume() {
        super.onResume();
    }

    /**
     * Update the day-label shown above the chart based on the active window.
     */
    public final void updateRangeLabel() {
        // Hours mode labels a one-hour window from windowStartMillis to one hour later and
        // compares both ends with the current time truncated to the full hour.
        if(selectedSegmentId == R.id.button_segment_hours) {
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(windowStartMillis);
            Calendar end = (Calendar) start.clone();
            end.add(Calendar.HOUR_OF_DAY, 1);

            Calendar now = Calendar.getInstance();
            now.setTime(new Date());
            now.set(Calendar.MINUTE, 0);
            now.set(Calendar.SECOND, 0);
            now.set(Calendar.MILLISECOND, 0);

            String startLabel;
            String endLabel;
            // The short form is used when dateHelper.daysBetween gives the same count for both
            // ends and that count is at most 1. It shows an optional today or yesterday prefix on
            // the start time and the end time alone, such as 13:00 - 14:00 in a 24-hour locale. A
            // window from 23:00 to 00:00 crosses midnight, so its counts differ and it takes the
            // long form.
            if(dateHelper.daysBetween(start, now) == dateHelper.daysBetween(end, now)
                    && dateHelper.daysBetween(end, now) <= 1) {
                // Same day: omit date on the end time
                String prefix = "";
                // If the counts are equal but neither 0 nor 1, the prefix stays empty and the
                // label starts with a single space.
                if(dateHelper.daysBetween(start, now) == 0) {
                    prefix = getString(R.string.today);
                } else if(dateHelper.daysBetween(start, now) == 1) {
                    prefix = getString(R.string.yesterday);
                }

                startLabel =  prefix + " " + DateUtils.formatDateTime(this,
                        start.getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_TIME);
                endLabel = DateUtils.formatDateTime(this,
                        end.getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_TIME);
            } else {
                // In the long form, each end is labelled independently: today or yesterday plus
                // the time when close, otherwise an abbreviated date without the year plus the
                // time.
                startLabel = (dateHelper.daysBetween(start, now) == 0) ? getString(R.string.today) + " "
                        + DateUtils.formatDateTime(this, start.getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_TIME)
                        : ((dateHelper.daysBetween(start, now) == 1) ? getString(R.string.yesterday) + " "
                        + DateUtils.formatDateTime(this, start.getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_TIME)
                        : DateUtils.formatDateTime(this, start.getTimeInMillis(),
                        DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_NO_YEAR
                                | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_TIME));

                endLabel = (dateHelper.daysBetween(end, now) == 0) ? getString(R.string.today) + " "
                        + DateUtils.formatDateTime(this, end.getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_TIME)
                        : ((dateHelper.daysBetween(end, now) == 1) ? getString(R.string.yesterday) + " "
                        + DateUtils.formatDateTime(this, end.getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_TIME)
                        : DateUtils.formatDateTime(this, end.getTimeInMillis(),
                        DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_NO_YEAR
                                | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_TIME));
            }


            rangeLabel = startLabel + " - " + endLabel;
            todayText.setText(rangeLabel);

        } else if(selectedSegmentId == R.id.button_segment_days) {
            // Days mode labels the window with dateHelper.formatDate. The end is one calendar day
            // later, so a 23- or 25-hour day still ends at the next local midnight.
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(windowStartMillis);
            rangeLabel = dateHelper.formatDate(windowStartMillis);
            todayText.setText(rangeLabel);

            start.add(Calendar.DAY_OF_YEAR, 1);
            windowEndMillis = start.getTimeInMillis();

        } else if(selectedSegmentId == R.id.button_segment_weeks) {
            // Weeks mode covers Monday to Sunday: the end is six days after the Monday, so the
            // label names the first and last day. Setting DAY_OF_WEEK here relies on
            // windowStartMillis already being a Monday, which updateWindowStart and
            // clampToDataStart both ensure in this mode.
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(windowStartMillis);
            CalendarUtils.startOfDay(start);
            start.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            long startMillis = start.getTimeInMillis();
            Calendar end = (Calendar) start.clone();
            end.add(Calendar.DAY_OF_MONTH, 6);
            long endMillis = end.getTimeInMillis();
            Calendar now = Calendar.getInstance();
            now.setTime(new Date());
            CalendarUtils.startOfDay(now);

            String startLabel, endLabel;
            // Only the week that contains today gets the short form without a year. If that week
            // stays within one month, it shows the start date and just the end's day number; if it
            // spans two months, it shows both abbreviated dates. Every other week shows both dates
            // with the year.
            if(CalendarUtils.isSameWeek(start, end) && CalendarUtils.isSameWeek(start, now)) {
                if(CalendarUtils.isSameMonth(start, end)) {
                    startLabel = DateUtils.formatDateTime(this, startMillis,
                            DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_NO_YEAR);
                    endLabel = end.get(Calendar.DAY_OF_MONTH) + "";
                } else {
                    startLabel = DateUtils.formatDateTime(this, startMillis,
                            DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_NO_YEAR);
                    endLabel = DateUtils.formatDateTime(this, endMillis,
                            DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_NO_YEAR);
                }
            } else {
                startLabel = DateUtils.formatDateTime(this, startMillis,
                        DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH
                                | DateUtils.FORMAT_SHOW_YEAR);
                endLabel = DateUtils.formatDateTime(this, endMillis,
                        DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH
                                | DateUtils.FORMAT_SHOW_YEAR);
            }

            rangeLabel = startLabel + " - " + endLabel;
            todayText.setText(rangeLabel);

        } else if(selectedSegmentId == R.id.button_segment_months) {
            // Months mode labels the abbreviated month and the year. In this mode
            // windowStartMillis is not moved to the 1st, so the end is the same day of the next
            // month.
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(windowStartMillis);
            rangeLabel = DateUtils.formatDateTime(this, start.getTimeInMillis(),
                    DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY);
            todayText.setText(rangeLabel);

            start.add(Calendar.MONTH, 1);
            windowEndMillis = start.getTimeInMillis();

        } else if(selectedSegmentId == R.id.button_segment_years) {
            // Years mode shows the plain year number; the end is the same date one year later.
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(windowStartMillis);
            rangeLabel = start.get(Calendar.YEAR) + "";
            todayText.setText(rangeLabel);

            start.add(Calendar.YEAR, 1);
            windowEndMillis = start.getTimeInMillis();
        }
    }

    /* View callbacks */
    @Override
    public void hideProgressSpinner(){
        // Runs on the UI thread, so presenter callbacks can call it from any thread. Only the
        // children are hidden and invalidated; the container's own visibility is left as it is.
        runOnUiThread(new Runnable() {
            @Override public void run() {
                for (int i=0; i < progressSpinner.getChildCount(); i++) {
                    View v = progressSpinner.getChildAt(i);
                    v.setVisibility(View.GONE);
                    v.postInvalidate();
                }
            }
        });
    }

    @Override public AppComponent getPresenter() {
        return presenter;
    }

    @Override public void routeToScreen(final Injectable activity) {
        // Builds an activity component from the given Injectable and an ActivityModule that wraps
        // its activity, then injects into this activity.
        DaggerActivityComponent.builder()
                .injectable(activity)
                .activityModule(new ActivityModule(activity.getActivity()))
                .build()
                .inject(this);
    }

    /**
     * Unlike hideProgressSpinner, this also makes the container visible, because hiding touches
     * only the children.
     */
    @Override public void showProgressSpinner() {
        runOnUiThread(new Runnable() {
            @Override public void run() {
                progressSpinner.setVisibility(View.VISIBLE);
                for (int i=0; i < progressSpinner.getChildCount(); i++) {
                    progressSpinner.getChildAt(i).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override public void onRetry() {
        reloadData();
    }

    /**
     * An empty result is ignored: the cache keeps its previous readings and the chart is not
     * rebuilt. Any other result replaces the cache and is drawn immediately.
     */
    @Override public void onDataReceived(ArrayList<Reading> activities) {
        if(activities.size() == 0)
            return;
        cachedReadings = activities;
        buildChart(activities);
    }

    /**
     * Chooses between redrawing from the cache and asking the presenter for data. The hour count
     * runs from the window start to now, plus one for the current hour. In months mode the start
     * first moves to the 1st, because windowStartMillis keeps another day of the month there.
     */
    public void refreshChart() {
        // Hours range is defined by start of the window's period to now
        Calendar rangeStart = Calendar.getInstance();
        rangeStart.setTimeInMillis(windowStartMillis);
        if(selectedSegmentId == R.id.button_segment_months) {
            rangeStart.set(Calendar.DAY_OF_MONTH, 1);
        }
        // Example: a window starting at 00:00 three days ago, with the time now at 10:30, gives 82
        // if hoursBetween counts whole hours, so rangeHours is 83. That is within the default 720,
        // so a non-empty cache is reused.
        int rangeHours = CalendarUtils.hoursBetween(rangeStart.getTimeInMillis(), System.currentTimeMillis()) + 1;
        if(cachedReadings.size() > 0 && rangeHours <= requestedRange) {
            buildChart(cachedReadings);
        } else {
            BasePresenter currentPresenter = attachedPresenter;
            // Without an attached presenter nothing happens, and the chart stays unchanged until a
            // later refresh finds one.
            if(currentPresenter != null) {
                // If outside cached range, widen the request to cover it
                if(rangeHours > defaultRange) {
                    requestedRange = rangeHours;
                }
                ((HistoryChartPresenter) currentPresenter).loadReadings(requestedRange);
            }
        }
    }

    public final void goToNextPeriod() {
        // windowOffset 0 is the current period, so at 0 the call is ignored and the window never
        // moves past the present.
        if(windowOffset >= 1) {
            windowOffset--;
            updateWindowStart();
            updateRangeLabel();
            refreshChart();
        }
    }

    public final void goToPreviousPeriod() {
        // Moves back with no lower limit. The start is recomputed from now and the new offset, not
        // from the old start.
        windowOffset++;
        updateWindowStart();
        updateRangeLabel();
        refreshChart();
    }

    /**
     * Move the window back to the period containing the given time
     * when the window currently starts after that period.
     */
    public final void clampToDataStart(Calendar dateTime) {
        // Changes the passed Calendar in place to the start of its period. The window only ever
        // moves back: if it already starts at or before that period, nothing changes. When it does
        // move, the offset is recomputed with the CalendarUtils helper for the mode, so that later
        // next and previous steps, which rebuild the start from now and the offset, continue from
        // the new period. The label is then rebuilt.
        if(selectedSegmentId == R.id.button_segment_hours) {
            dateTime.set(Calendar.MINUTE, 0);
            dateTime.set(Calendar.SECOND, 0);
            dateTime.set(Calendar.MILLISECOND, 0);
            if(windowStartMillis > dateTime.getTimeInMillis()) {
                windowOffset = CalendarUtils.hoursBetween(dateTime.getTimeInMillis(), windowStartMillis);
                windowStartMillis = dateTime.getTimeInMillis();
                updateRangeLabel();
            }

        } else if(selectedSegmentId == R.id.button_segment_days) {
            // In days mode the period start is midnight of the reading's day.
            CalendarUtils.startOfDay(dateTime);
            if(windowStartMillis > dateTime.getTimeInMillis()) {
                windowOffset = CalendarUtils.daysBetween(windowStartMillis, dateTime.getTimeInMillis());
                windowStartMillis = dateTime.getTimeInMillis();
                updateRangeLabel();
            }

        } else if(selectedSegmentId == R.id.button_segment_weeks) {
            // Calendar.set(DAY_OF_WEEK) stays inside the locale's week. Where weeks begin on
            // Sunday, a Sunday reading is first moved forward to the following Monday, which is
            // later than the reading, so the check steps back seven days to the Monday before it.
            CalendarUtils.startOfDay(dateTime);
            long originalTime = dateTime.getTimeInMillis();
            dateTime.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            if(dateTime.getTimeInMillis() > originalTime) {
                dateTime.add(Calendar.DAY_OF_YEAR, -7);
            }
            if(windowStartMillis > dateTime.getTimeInMillis()) {
                // Both ends are Mondays, so in ordinary weeks the day count is a multiple of
                // seven, and integer division turns it into whole weeks: 21 days gives an offset
                // of 3.
                windowOffset = CalendarUtils.daysBetween(windowStartMillis, dateTime.getTimeInMillis()) / 7;
                windowStartMillis = dateTime.getTimeInMillis();
                updateRangeLabel();
            }

        } else if(selectedSegmentId == R.id.button_segment_months) {
            // The window start becomes midnight of the reading's day, not the 1st of its month;
            // refreshChart and buildChart move to the 1st themselves. The offset comes from
            // CalendarUtils.monthsBetween on the two calendars.
            CalendarUtils.startOfDay(dateTime);
            if(windowStartMillis > dateTime.getTimeInMillis()) {
                Calendar windowStart = Calendar.getInstance();
                windowStart.setTimeInMillis(windowStartMillis);
                windowOffset = CalendarUtils.monthsBetween(windowStart, dateTime);
                windowStartMillis = dateTime.getTimeInMillis();
                updateRangeLabel();
            }

        } else if(selectedSegmentId == R.id.button_segment_years) {
            CalendarUtils.startOfDay(dateTime);
            // DAY_OF_YEAR 1 keeps the reading's year, so the period start is January 1st of that
            // year at midnight.
            dateTime.set(Calendar.DAY_OF_YEAR, 1);
            if(windowStartMillis > dateTime.getTimeInMillis()) {
                windowOffset = CalendarUtils.yearsBetween(windowStartMillis, dateTime.getTimeInMillis());
                windowStartMillis = dateTime.getTimeInMillis();
                updateRangeLabel();
            }
        }
    }

    public final void setupToolbar() {
        ʾॱ(toolbar);

        // The title call and the call on the action-bar object are wrapped, so an exception there
        // is printed and onCreate carries on.
        try {
            toolbar.setTitle(R.string.history_graph);
            ʹ().ι(14);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the readings into chart data for the current window. Each mode first creates a fixed
     * list of empty placeholder buckets covering the window, then maps every in-window reading to
     * a bucket through an integer id packed from calendar fields. It emits one range entry per
     * bucket from the smallest and largest getSequence value of that bucket's readings, or of its
     * placeholder, plus one scatter point per reading at its bucket's x position.
     */
    public final void buildChart(final ArrayList<Reading> activities) {
        final ArrayList<u152d> values = new ArrayList<>();
        // valueLabels holds the short x-axis label per bucket and valueLabels2 the longer
        // per-bucket text for the marker view; both have exactly one entry per range entry.
        final ArrayList<String> valueLabels = new ArrayList<>();
        final ArrayList<String> valueLabels2 = new ArrayList<>();
        // scatterValues, scatterValuesString and toolTipValues each get one entry per in-window
        // reading, in the order of activities, so their indexes line up.
        final ArrayList<m3> scatterValues = new ArrayList<>();
        final ArrayList<String> scatterValuesString = new ArrayList<>();
        final ArrayList<String> toolTipValues = new ArrayList<>();
        // Stays 0.0 if no mode branch runs. The limit line below is added only when this value is
        // non-zero and readings exist.
        double heartAverage = 0.0f;
        // Bar width handed to the range set: 0.20 in every mode except weeks, which uses 0.35 for
        // its seven columns. Years keeps this initial value.
        float minBarWidth = 0.20f;

        // An empty list returns before the window is touched, so the previous chart stays as it
        // was.
        if (activities.size() == 0)
            return;

        // Take the time of the last reading in the list
        Reading lastActivity = activities.get(activities.size() - 1);
        // Treated as the latest reading, which is only true when activities is in ascending time
        // order.
        long latestReadingTime = lastActivity.getTimeMillis();
        Calendar latestReadingCal = Calendar.getInstance();
        latestReadingCal.setTimeInMillis(latestReadingTime);

        // Unless the user navigated, move the window back to the latest reading
        if(!navigatedManually) {
            // Clamping happens before any bucket is built, so the buckets below already use the
            // moved window.
            clampToDataStart(latestReadingCal);
        }

            // Collects the readings inside the window for the min/max header and the average check
            // after the mode branches.
            final ArrayList<Reading> readings = new ArrayList<>();
        // Hours mode builds 30 two-minute buckets across the window's hour. Each id packs year,
        // day of year, hour and an odd minute as year*10000000 + day*10000 + hour*100 + minute;
        // day 45, hour 13, minute 7 gives year*10000000 + 451307.
        if(selectedSegmentId == R.id.button_segment_hours) {
            // Two-minute interval buckets within the hour
            final HashMap<Long, ArrayList<Reading>> sequenceMap = new HashMap<>();
            final ArrayList<HashMap<Long, Reading>> sequenceR2 = new ArrayList<>();

            // Start one minute past the hour to build the 30 two-minute intervals
            final Calendar now = Calendar.getInstance();
            now.setTimeInMillis(windowStartMillis);
            now.set(Calendar.MINUTE, 0);
            now.set(Calendar.SECOND, 0);
            now.set(Calendar.MILLISECOND, 0);
            long startTime = now.getTimeInMillis();
            // The placeholders sit at the odd minutes 1, 3, ..., 59, which are exactly the ids
            // that readings are mapped onto below.
            now.add(Calendar.MINUTE, 1);
            for(int i = 0; i < 60; i += 2) {
                int minute = now.get(Calendar.MINUTE);
                int year = now.get(Calendar.YEAR);
                int day = now.get(Calendar.DAY_OF_YEAR);
                int hour = now.get(Calendar.HOUR_OF_DAY);
                long uniqueId = year * 10000000L + day * 10000L + hour * 100L + minute;
                Reading reading = new Reading(0, 0, now.getTimeInMillis(), "", "general");

                // Register an empty placeholder reading for each interval
                ArrayList<Reading> readingList = sequenceMap.get(uniqueId);
                if(readingList == null) {
                    readingList = new ArrayList<>();
                    sequenceMap.put(uniqueId, readingList);
                }
                readingList.add(reading);
                // sequenceR2 keeps one single-entry map per placeholder. These maps are the
                // fallback contents for buckets that receive no reading.
                HashMap<Long, Reading> readingModel = new HashMap<>();
                readingModel.put(uniqueId, reading);
                sequenceR2.add(readingModel);
                now.add(Calendar.MINUTE, 2);
            }

            final List<Long> sequenceIntervals = new ArrayList<>(sequenceMap.keySet());
            // Sorting the numeric ids puts the buckets in time order, so a bucket's list position
            // is its x value.
            Collections.sort(sequenceIntervals);

            final HashMap<Long, ArrayList<Reading>> readingMap = new HashMap<>();
            final ArrayList<HashMap<Long, Reading>> readingMapVerification = new ArrayList<>();

            // Add the Reading items to a total collection
            double average = 0;
            int numbers = 0;
            for(int i = 0; i < activities.size(); i++) {
                Reading reading = activities.get(i);
                // Only add readings that match the current range
                if (reading.getTimeMillis() >= startTime && reading.getTimeMillis() < startTime + 3600000) {
                    average += reading.heartRate;
                    // Store all the readings that match the range
                    readings.add(reading);

                    now.setTimeInMillis(reading.getTimeMillis());

                    // Add the readings for the range to the reading map for verification of later steps
                    int year = now.get(Calendar.YEAR);
                    int day = now.get(Calendar.DAY_OF_YEAR);
                    int hour = now.get(Calendar.HOUR_OF_DAY);
                    int minute = now.get(Calendar.MINUTE);
                    // An even minute is folded into the following odd minute, so minutes 6 and 7
                    // share bucket 7 and match the placeholder ids.
                    minute = (minute % 2 == 0) ? minute + 1 : minute;
                    long uniqueId = year * 10000000L + day * 10000L + hour * 100L + minute;
                    ArrayList<Reading> list = readingMap.get(uniqueId);
                    if(list == null) {
                        list = new ArrayList<>();
                        readingMap.put(uniqueId, list);
                    }
                    list.add(reading);
                    HashMap<Long, Reading> innerMap = new HashMap<>();
                    innerMap.put(uniqueId, reading);

                    // Only add the readings to the chart that match the date
                    readingMapVerification.add(innerMap);
                    // Scatter x is the reading's bucket index, the x of its range entry.
                    scatterValues.add(new m3(sequenceIntervals.indexOf(uniqueId), reading.spo2Value));
                    scatterValuesString.add("" + reading.spo2Value);
                    // The tooltip text for this reading is added in step with its scatter point.
                    toolTipValues.add(DateUtils.formatDateTime(this, now.getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_TIME));
                    numbers++;
                }
            }

            final List<Long> readingIntervals = new ArrayList<>(readingMap.keySet());
            Collections.sort(readingIntervals);

            // With no reading in the hour this is 0.0 / 0, which yields NaN in double arithmetic.
            // The readings.size() check on the limit line keeps it from being drawn.
            heartAverage = average / numbers;

            int i = 0;
            now.setTimeInMillis(windowStartMillis);
            now.set(Calendar.MINUTE, 0);
            now.set(Calendar.SECOND, 0);
            now.set(Calendar.MILLISECOND, 0);
            float range1 = 0f;
            float range2 = 0f;
            // For each bucket in time order, this gathers the bucket's readings, or its
            // placeholder when it got none, and emits one range entry at x = i. The gathered list
            // is never empty: a matched id came from at least one entry in readingMapVerification,
            // and every bucket id has a placeholder in sequenceR2.
            for(int k = 0; k < sequenceIntervals.size(); k++) {
                final long readingInterval = sequenceIntervals.get(k);
                final ArrayList<Reading> readingObject = new ArrayList<>();
                boolean matched = false;
                for(int j = 0; j < readingIntervals.size(); j++) {
                    long interval = readingIntervals.get(j);
                    if(interval == readingInterval) {
                        // readingMapVerification holds one single-entry map per in-window reading,
                        // so this scan collects every reading whose id equals the bucket's id, in
                        // input order.
                        for(int l = 0; l < readingMapVerification.size(); l++) {
                            HashMap<Long, Reading> sequenceVerification = readingMapVerification.get(l);
                            if(sequenceVerification != null) {
                                Reading readingItem = sequenceVerification.get(interval);
                                // Reads back the map's only key, which is the id it was stored
                                // under.
                                long sequenceIndex = Long.parseLong(sequenceVerification.keySet().toArray()[0].toString());
                                if(readingItem != null && interval == sequenceIndex){
                                    readingObject.add(readingItem);
                                    readingItem.getSequence();
                                }
                            }
                        }
                        matched = true;
                    }
                }

                // A bucket without readings takes its placeholder, so a range entry still exists
                // and the axis shows every bucket.
                if(!matched) {
                    for(int l = 0; l < sequenceR2.size(); l++) {
                        HashMap<Long, Reading> sequenceX2 = sequenceR2.get(l);
                        if(sequenceX2 != null) {
                            Reading readingItem = sequenceX2.get(readingInterval);
                            long sequenceIndex = Long.parseLong(sequenceX2.keySet().toArray()[0].toString());
                            if(readingItem != null && readingInterval == sequenceIndex) {
                                readingObject.add(readingItem);
                                readingItem.getSequence();
                            }
                        }
                    }
                }

                // Readings are ordered by getSequence, ascending. range1 is then the smallest
                // value and range2 the largest, and the two are equal for a single reading.
                if(readingObject.size() > 0) {
                    System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");

                    Collections.sort(readingObject, new Comparator<Reading>() {
                        @Override
                        public int compare(Reading lhs, Reading rhs) {
                            return compareBySequence(lhs, rhs);
                        }

                        public int compareBySequence(final Reading one, final Reading two) {
                            return one.getSequence() - two.getSequence();
                        }
                    });

                    if(readingObject.size() == 1) {
                        range1 = readingObject.get(0).getSequence();
                        range2 = range1;
                    } else {
                        range1 = readingObject.get(0).getSequence();
                        range2 = readingObject.get(readingObject.size() - 1).getSequence();
                    }
                }

                // Decodes the id back into calendar fields. For year*10000000 + 451307, the year
                // is the quotient, and 451307 gives day 45, hour 13 and minute 7. Minute 7 minus 1
                // puts the bucket start at minute 6, and two minutes later is the end, so the
                // marker text covers minutes 6 to 8.
                long uniqueReadingId = readingInterval / 10000000;
                long daysFromId = readingInterval % 10000000;
                long day = daysFromId / 10000;
                long hourFromId = daysFromId % 10000;
                int hour = (int)(hourFromId / 100);
                int minute = (int)(hourFromId % 100);
                now.set(Calendar.YEAR, (int) uniqueReadingId);
                now.set(Calendar.DAY_OF_YEAR, (int) day);
                now.set(Calendar.MINUTE, minute - 1);
                now.set(Calendar.HOUR_OF_DAY, hour);
                now.set(Calendar.SECOND, 0);
                now.set(Calendar.MILLISECOND, 0);
                String start = DateUtils.formatDateTime(this,  now.getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME);
                valueLabels.add("" + start);

                now.add(Calendar.MINUTE, 2);
                String startEndString = start + " - " + DateUtils.formatDateTime(this,  now.getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME);
                valueLabels2.add(startEndString);

                // Store the Min/Max values
                values.add(new u152d(i, range1, range2, range1, range2));
                i++;
            }

            // Hours mode keeps the narrow bar width.
            minBarWidth = 0.20f;

        } else if(selectedSegmentId == R.id.button_segment_days) {
            // Hourly interval buckets mapped to each reading
            final HashMap<Integer, ArrayList<Reading>> sequenceMap = new HashMap<>();
            // Day ids are year*100000 + dayOfYear*100 + hour; day 45, hour 13 gives year*100000 +
            // 4513. Sorted numerically, they follow clock order within the day.
            final ArrayList<HashMap<Integer, Reading>> sequenceR2 = new ArrayList<>();

            // Start at the beginning of the day to build the 24 hourly intervals
            final Calendar now = Calendar.getInstance();
            now.setTimeInMillis(windowStartMillis);

            CalendarUtils.startOfDay(now);
            // Takes 24 hourly steps from midnight. If an hour value repeats, sequenceMap.get finds
            // the existing key, so that hour yields one bucket that holds two placeholders.
            for(int i = 0; i <= 23; i++) {
                int year = now.get(Calendar.YEAR);
                int day = now.get(Calendar.DAY_OF_YEAR);
                int hour = now.get(Calendar.HOUR_OF_DAY);
                int uniqueId = year * 100000 + day * 100 + hour;
                Reading reading = new Reading(0, 0, now.getTimeInMillis(), "", "general");

                // Register an empty placeholder reading for each interval
                ArrayList<Reading> readingList = (ArrayList) sequenceMap.get(uniqueId);
                if(readingList == null) {
                    readingList = new ArrayList<>();
                    sequenceMap.put(uniqueId, readingList);
                }
                readingList.add(reading);
                HashMap<Integer, Reading> readingModel = new HashMap<>();
                readingModel.put(uniqueId, reading);
                sequenceR2.add(readingModel);
                now.add(Calendar.HOUR_OF_DAY, 1);
            }

            final List<Integer> sequenceIntervals = new ArrayList<Integer>(sequenceMap.keySet());
            Collections.sort(sequenceIntervals);

            final HashMap<Integer, ArrayList<Reading>> readingMap = new HashMap<>();
            final ArrayList<HashMap<Integer, Reading>> readingMapVerification = new ArrayList<>();

            // Add the Reading items to a total collection
            double average = 0;
            int numbers = 0;
            final Calendar today = Calendar.getInstance();
            today.setTimeInMillis(windowStartMillis);
            CalendarUtils.startOfDay(today);
            final long startOfDay = today.getTimeInMillis();
            // The day ends at the next calendar midnight, so days of 23 or 25 hours are covered.
            today.add(Calendar.DAY_OF_YEAR, 1);
            final long endOfDay = today.getTimeInMillis();
            for(int i = 0; i < activities.size(); i++) {
                Reading reading = activities.get(i);
                // Only add readings that match the current range
                if (reading.getTimeMillis() >= startOfDay && reading.getTimeMillis() < endOfDay) {
                    average += reading.heartRate;
                    // Store all the readings that match the range
                    readings.add(reading);

                    // Add the readings for the range to the reading map for verification of later steps
                    today.setTimeInMillis(reading.getTimeMillis());
                    int year = today.get(Calendar.YEAR);
                    int day = today.get(Calendar.DAY_OF_YEAR);
                    int hour = today.get(Calendar.HOUR_OF_DAY);
                    // Uses the same packing as the placeholders, so a reading's id equals its hour
                    // bucket's id.
                    int uniqueId = year * 100000 + day * 100 + hour;
                    ArrayList<Reading> list = readingMap.get(uniqueId);
                    if(list == null) {
                        list = new ArrayList<>();
                        readingMap.put(uniqueId, list);
                    }
                    list.add(reading);
                    HashMap<Integer, Reading> innerMap = new HashMap<>();
                    innerMap.put(uniqueId, reading);

                    // Only add the readings to the chart that match the date
                    readingMapVerification.add(innerMap);
                    // The scatter x is the bucket's position in the sorted ids, which is also the
                    // x of that bucket's range entry.
                    scatterValues.add(new m3(sequenceIntervals.indexOf(uniqueId), reading.spo2Value));
                    scatterValuesString.add("" + reading.spo2Value);
                    toolTipValues.add(DateUtils.formatDateTime(this, today.getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_TIME));
                    numbers++;
                }
            }

            final List<Integer> readingIntervals = new ArrayList<Integer>(readingMap.keySet());
            Collections.sort(readingIntervals);

            // NaN when no reading falls in the day; the limit line is guarded by readings.size()
            // instead.
            heartAverage = average / numbers;

            int i = 0;
            // Reset the starting day to start processing
            today.setTimeInMillis(windowStartMillis);
            CalendarUtils.startOfDay(today);
            float range1 = 0f;
            float range2 = 0f;
            // Same per-bucket collection as in hours mode, giving one range entry per hour.
            for(int k = 0; k < sequenceIntervals.size(); k++) {
                final int readingInterval = sequenceIntervals.get(k);
                final ArrayList<Reading> readingObject = new ArrayList<>();
                boolean matched = false;
                for(int j = 0; j < readingIntervals.size(); j++) {
                    int interval = readingIntervals.get(j);
                    if(interval == readingInterval) {
                        for(int l = 0; l < readingMapVerification.size(); l++) {
                            HashMap<Integer, Reading> sequenceVerification = readingMapVerification.get(l);
                            if(sequenceVerification != null) {
                                Reading readingItem = sequenceVerification.get(interval);
                                // Same read-back of the single key as in hours mode, parsed as an
                                // int.
                                int sequenceIndex = Integer.parseInt(sequenceVerification.keySet().toArray()[0].toString());
                                if(readingItem != null && interval == sequenceIndex){
                                    readingObject.add(readingItem);
                                    readingItem.getSequence();
                                }
                            }
                        }
                        matched = true;
                    }
                }

                // An hour without readings falls back to its placeholder, so all hours keep an
                // entry.
                if(!matched) {
                    for(int l = 0; l < sequenceR2.size(); l++) {
                        HashMap<Integer, Reading> sequenceX2 = sequenceR2.get(l);
                        if(sequenceX2 != null) {
                            Reading readingItem = sequenceX2.get(readingInterval);
                            int sequenceIndex = Integer.parseInt(sequenceX2.keySet().toArray()[0].toString());
                            if(readingItem != null && readingInterval == sequenceIndex) {
                                readingObject.add(readingItem);
                                readingItem.getSequence();
                            }
                        }
                    }
                }

                // The range for the hour is the smallest and largest getSequence among its
                // readings.
                if(readingObject.size() > 0) {
                    System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");

                    Collections.sort(readingObject, new Comparator<Reading>() {
                        @Override
                        public int compare(Reading lhs, Reading rhs) {
                            return compareBySequence(lhs, rhs);
                        }

                        public int compareBySequence(final Reading one, final Reading two) {
                            return one.getSequence() - two.getSequence();
                        }
                    });

                    if(readingObject.size() == 1) {
                        range1 = readingObject.get(0).getSequence();
                        range2 = range1;
                    } else {
                        range1 = readingObject.get(0).getSequence();
                        range2 = readingObject.get(readingObject.size() - 1).getSequence();
                    }
                }

                // Decodes year*100000 + 4513 into day 45 and hour 13. The short label is that
                // hour's time, and the marker text runs from that time to one hour later.
                int uniqueReadingId = readingInterval / 100000;
                int daysFromId = readingInterval % 100000;
                int day = daysFromId / 100;
                int hourFromId = daysFromId % 100;
                today.set(Calendar.YEAR, (int) uniqueReadingId);
                today.set(Calendar.DAY_OF_YEAR, (int) day);
                today.set(Calendar.HOUR_OF_DAY, hourFromId);
                valueLabels.add(DateUtils.formatDateTime(this, today.getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME));
                String start = DateUtils.formatDateTime(this, today.getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_TIME);

                today.add(Calendar.HOUR_OF_DAY, 1);
                String startEndString = start + " - " + DateUtils.formatDateTime(this, today.getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_TIME);
                valueLabels2.add(startEndString);

                // Store the Min/Max values
                values.add(new u152d(i, range1, range2, range1, range2));
                i++;
            }

            minBarWidth = 0.20f;

        } else if(selectedSegmentId == R.id.button_segment_weeks) {
            // Daily interval buckets mapped to each reading (Mon-Sun)
            final HashMap<Integer, ArrayList<Reading>> sequenceMap = new HashMap<>();
            // Week ids are year*1000 + dayOfYear, so Monday to Sunday sort in order even across
            // New Year: day 365 of one year (year*1000 + 365) is below day 1 of the next
            // ((year+1)*1000 + 1).
            final ArrayList<HashMap<Integer, Reading>> sequenceR2 = new ArrayList<>();

            final Calendar now = Calendar.getInstance();
            now.setTimeInMillis(windowStartMillis);
            CalendarUtils.startOfDay(now);
            // windowStartMillis is already a Monday in this mode, so this leaves the day
            // unchanged.
            now.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            for(int i = 0; i < 7; i++) {
                int dayOfYear = now.get(Calendar.DAY_OF_YEAR);
                int year = now.get(Calendar.YEAR);
                int uniqueId = year * 1000 + dayOfYear;
                Reading reading = new Reading(0, 0, now.getTimeInMillis(), "", "general");

                ArrayList<Reading> readingList = sequenceMap.get(uniqueId);
                if(readingList == null) {
                    readingList = new ArrayList<>();
                    sequenceMap.put(uniqueId, readingList);
                }
                readingList.add(reading);
                HashMap<Integer, Reading> readingModel = new HashMap<>();
                readingModel.put(uniqueId, reading);
                sequenceR2.add(readingModel);
                now.add(Calendar.DAY_OF_YEAR, 1);
            }

            final List<Integer> sequenceIntervals = new ArrayList<>(sequenceMap.keySet());
            Collections.sort(sequenceIntervals);

            final HashMap<Integer, ArrayList<Reading>> readingMap = new HashMap<>();
            final ArrayList<HashMap<Integer, Reading>> readingMapVerification = new ArrayList<>();

            double average = 0;
            int numbers = 0;
            final Calendar weekCal = Calendar.getInstance();
            weekCal.setTimeInMillis(windowStartMillis);
            weekCal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            CalendarUtils.startOfDay(weekCal);
            final long weekStart = weekCal.getTimeInMillis();
            // A fixed span of 604,800,000 ms, which is 7 × 24 × 3,600,000.
            final long weekEnd = weekStart + 604800000L;
            for(int i = 0; i < activities.size(); i++) {
                Reading reading = activities.get(i);
                if(reading.getTimeMillis() >= weekStart && reading.getTimeMillis() < weekEnd) {
                    average += reading.heartRate;
                    readings.add(reading);

                    weekCal.setTimeInMillis(reading.getTimeMillis());
                    int year = weekCal.get(Calendar.YEAR);
                    int day = weekCal.get(Calendar.DAY_OF_YEAR);
                    // Uses the same packing as the daily placeholders, so a reading lands on its
                    // weekday's bucket.
                    int uniqueId = year * 1000 + day;
                    ArrayList<Reading> list = readingMap.get(uniqueId);
                    if(list == null) {
                        list = new ArrayList<>();
                        readingMap.put(uniqueId, list);
                    }
                    list.add(reading);
                    HashMap<Integer, Reading> innerMap = new HashMap<>();
                    innerMap.put(uniqueId, reading);

                    readingMapVerification.add(innerMap);
                    scatterValues.add(new m3(sequenceIntervals.indexOf(uniqueId), reading.spo2Value));
                    scatterValuesString.add("" + reading.spo2Value);
                    toolTipValues.add(DateUtils.formatDateTime(this, weekCal.getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_TIME));
                    numbers++;
                }
            }

            final List<Integer> readingIntervals = new ArrayList<>(readingMap.keySet());
            Collections.sort(readingIntervals);

            heartAverage = average / numbers;

            int i = 0;
            weekCal.setTimeInMillis(windowStartMillis);
            CalendarUtils.startOfDay(weekCal);
            float range1 = 0f;
            float range2 = 0f;
            for(int k = 0; k < sequenceIntervals.size(); k++) {
                final int readingInterval = sequenceIntervals.get(k);
                final ArrayList<Reading> readingObject = new ArrayList<>();
                boolean matched = false;
                for(int j = 0; j < readingIntervals.size(); j++) {
                    int interval = readingIntervals.get(j);
                    if(interval == readingInterval) {
                        for(int l = 0; l < readingMapVerification.size(); l++) {
                            HashMap<Integer, Reading> sequenceVerification = readingMapVerification.get(l);
                            if(sequenceVerification != null) {
                                Reading readingItem = sequenceVerification.get(interval);
                                int sequenceIndex = Integer.parseInt(sequenceVerification.keySet().toArray()[0].toString());
                                if(readingItem != null && interval == sequenceIndex) {
                                    readingObject.add(readingItem);
                                    readingItem.getSequence();
                                }
                            }
                        }
                        matched = true;
                    }
                }

                // A day without readings falls back to its placeholder, so all seven weekdays keep
                // an entry.
                if(!matched) {
                    for(int l = 0; l < sequenceR2.size(); l++) {
                        HashMap<Integer, Reading> sequenceX2 = sequenceR2.get(l);
                        if(sequenceX2 != null) {
                            Reading readingItem = sequenceX2.get(readingInterval);
                            int sequenceIndex = Integer.parseInt(sequenceX2.keySet().toArray()[0].toString());
                            if(readingItem != null && readingInterval == sequenceIndex) {
                                readingObject.add(readingItem);
                                readingItem.getSequence();
                            }
                        }
                    }
                }

                // The range for the day is the smallest and largest getSequence among its
                // readings.
                if(readingObject.size() > 0) {
                    System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");

                    Collections.sort(readingObject, new Comparator<Reading>() {
                        @Override
                        public int compare(Reading lhs, Reading rhs) {
                            return compareBySequence(lhs, rhs);
                        }

                        public int compareBySequence(final Reading one, final Reading two) {
                            return one.getSequence() - two.getSequence();
                        }
                    });

                    if(readingObject.size() == 1) {
                        range1 = readingObject.get(0).getSequence();
                        range2 = range1;
                    } else {
                        range1 = readingObject.get(0).getSequence();
                        range2 = readingObject.get(readingObject.size() - 1).getSequence();
                    }
                }

                // Decodes year*1000 + 45 into the year and day 45. That date's weekday indexes
                // getShortWeekdays, whose entries are indexed by the Calendar.SUNDAY to
                // Calendar.SATURDAY constants, 1 to 7.
                int uniqueReadingId = readingInterval / 1000;
                int dayOfYear = readingInterval % 1000;
                weekCal.set(Calendar.YEAR, uniqueReadingId);
                weekCal.set(Calendar.DAY_OF_YEAR, dayOfYear);
                int dayOfWeek = weekCal.get(Calendar.DAY_OF_WEEK);
                DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();
                String[] shortWeekdays = dateFormatSymbols.getShortWeekdays();
                valueLabels.add(shortWeekdays[dayOfWeek]);

                // The marker text for the day shows the weekday, the abbreviated month and the day
                // number.
                String endLabel = DateUtils.formatDateTime(this, weekCal.getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY);
                valueLabels2.add(endLabel);

                // Add X value to show all days even without data
                values.add(new u152d(i, range1, range2, range1, range2));
                i++;
            }

            // Wider bars for the seven weekly columns.
            minBarWidth = 0.35f;

        } else if(selectedSegmentId == R.id.button_segment_months) {
            // Daily interval buckets mapped to each reading
            final HashMap<Integer, ArrayList<Reading>> sequenceMap = new HashMap<>();
            // Month-view ids are year*100000 + dayOfYear*100 + zero-based month. Because the month
            // is below 100, day of year alone sets the order, and the month is kept so the decoder
            // can set MONTH.
            final ArrayList<HashMap<Integer, Reading>> sequenceR2 = new ArrayList<>();

            // Start at the first day of the month to build one interval per day
            final Calendar now = Calendar.getInstance();
            now.setTimeInMillis(windowStartMillis);
            CalendarUtils.startOfDay(now);
            // Moving to the last day reads the month length: for a 30-day month daysFromMonth is
            // 30. The loop then runs from the 1st, whatever day windowStartMillis had.
            now.set(Calendar.DAY_OF_MONTH, now.getActualMaximum(Calendar.DAY_OF_MONTH));
            int daysFromMonth = now.get(Calendar.DAY_OF_MONTH);
            now.set(Calendar.DAY_OF_MONTH, 1);
            for(int i = 0; i < daysFromMonth; i++) {
                int year = now.get(Calendar.YEAR);
                int day = now.get(Calendar.DAY_OF_YEAR);
                int month = now.get(Calendar.MONTH);
                // Day 45 with month 1 gives year*100000 + 4501.
                int uniqueId = year * 100000 + day * 100 + month;
                Reading reading = new Reading(0, 0, now.getTimeInMillis(), "", "general");

                // Register an empty placeholder reading for each interval
                ArrayList<Reading> readingList = sequenceMap.get(uniqueId);
                if(readingList == null) {
                    readingList = new ArrayList<>();
                    sequenceMap.put(uniqueId, readingList);
                }
                readingList.add(reading);
                HashMap<Integer, Reading> readingModel = new HashMap<>();
                readingModel.put(uniqueId, reading);
                sequenceR2.add(readingModel);
                now.add(Calendar.DAY_OF_YEAR, 1);
            }

            //Now process the collection to order by the intervals
            final List<Integer> sequenceIntervals = new ArrayList<Integer>(sequenceMap.keySet());
            Collections.sort(sequenceIntervals);

            // Now process the Rate values
            final HashMap<Integer, ArrayList<Reading>> readingMap = new HashMap<>();
            final ArrayList<HashMap<Integer, Reading>> readingMapVerification = new ArrayList<>();

            // Add the Reading items to a total collection
            double average = 0;
            int numbers = 0;
            final Calendar today = Calendar.getInstance();
            today.setTimeInMillis(windowStartMillis);
            // The range starts on the 1st even though windowStartMillis may be any day of the
            // month here. endOfMonth is the 1st of the next month, and the final add returns the
            // calendar to the start.
            today.set(Calendar.DAY_OF_MONTH, 1);
            CalendarUtils.startOfDay(today);
            final long startOfMonth = today.getTimeInMillis();
            today.add(Calendar.MONTH, 1);
            final long endOfMonth = today.getTimeInMillis();
            today.add(Calendar.MONTH, -1);
            for(int i = 0; i < activities.size(); i++) {
                Reading reading = activities.get(i);
                // Only add readings that match the current range
                if (reading.getTimeMillis() >= startOfMonth && reading.getTimeMillis() < endOfMonth) {
                    average += reading.heartRate;
                    // Store all the readings that match the range
                    readings.add(reading);

                    // Add the readings for the range to the reading map for verification of later steps
                    today.setTimeInMillis(reading.getTimeMillis());
                    int year = today.get(Calendar.YEAR);
                    int day = today.get(Calendar.DAY_OF_YEAR);
                    int month = today.get(Calendar.MONTH);
                    int uniqueId = year * 100000 + day * 100 + month;
                    ArrayList<Reading> list = readingMap.get(uniqueId);
                    if(list == null) {
                        list = new ArrayList<>();
                        readingMap.put(uniqueId, list);
                    }
                    list.add(reading);
                    HashMap<Integer, Reading> innerMap = new HashMap<>();
                    innerMap.put(uniqueId, reading);

                    // Only add the readings to the chart that match the date
                    readingMapVerification.add(innerMap);
                    // The scatter x is the position of the reading's day among the month's days,
                    // which matches that day's range entry.
                    scatterValues.add(new m3(sequenceIntervals.indexOf(uniqueId), reading.spo2Value));
                    scatterValuesString.add("" + reading.spo2Value);
                    toolTipValues.add(DateUtils.formatDateTime(this, today.getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_TIME));
                    numbers++;
                }
            }

            final List<Integer> readingIntervals = new ArrayList<Integer>(readingMap.keySet());
            Collections.sort(readingIntervals);

            heartAverage = average / numbers;

            int i = 0;
            // Reset the starting day to start processing
            today.setTimeInMillis(windowStartMillis);
            CalendarUtils.startOfDay(today);
            float range1 = 0f;
            float range2 = 0f;
            for(int k = 0; k < sequenceIntervals.size(); k++) {
                final int readingInterval = sequenceIntervals.get(k);
                final ArrayList<Reading> readingObject = new ArrayList<>();
                boolean matched = false;
                for(int j = 0; j < readingIntervals.size(); j++) {
                    int interval = readingIntervals.get(j);
                    if(interval == readingInterval) {
                        for(int l = 0; l < readingMapVerification.size(); l++) {
                            HashMap<Integer, Reading> sequenceVerification = readingMapVerification.get(l);
                            if(sequenceVerification != null) {
                                Reading readingItem = sequenceVerification.get(interval);
                                int sequenceIndex = Integer.parseInt(sequenceVerification.keySet().toArray()[0].toString());
                                if(readingItem != null && interval == sequenceIndex){
                                    readingObject.add(readingItem);
                                    readingItem.getSequence();
                                }
                            }
                        }
                        matched = true;
                    }
                }

                // A day without readings falls back to its placeholder, so every day of the month
                // keeps an entry.
                if(!matched) {
                    for(int l = 0; l < sequenceR2.size(); l++) {
                        HashMap<Integer, Reading> sequenceX2 = sequenceR2.get(l);
                        if(sequenceX2 != null) {
                            Reading readingItem = sequenceX2.get(readingInterval);
                            int sequenceIndex = Integer.parseInt(sequenceX2.keySet().toArray()[0].toString());
                            if(readingItem != null && readingInterval == sequenceIndex) {
                                readingObject.add(readingItem);
                                readingItem.getSequence();
                            }
                        }
                    }
                }

                // The range for the day is the smallest and largest getSequence among its
                // readings.
                if(readingObject.size() > 0) {
                    System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");

                    Collections.sort(readingObject, new Comparator<Reading>() {
                        @Override
                        public int compare(Reading lhs, Reading rhs) {
                            return compareBySequence(lhs, rhs);
                        }

                        public int compareBySequence(final Reading one, final Reading two) {
                            return one.getSequence() - two.getSequence();
                        }
                    });

                    if(readingObject.size() == 1) {
                        range1 = readingObject.get(0).getSequence();
                        range2 = range1;
                    } else {
                        range1 = readingObject.get(0).getSequence();
                        range2 = readingObject.get(readingObject.size() - 1).getSequence();
                    }
                }

                // Decodes year, day of year and month from the id. The short label is the day of
                // the month, and the marker text is the full date with the year.
                int uniqueReadingId = readingInterval / 100000;
                int daysFromId = readingInterval % 100000;
                int day = daysFromId / 100;
                int month = daysFromId % 100;
                today.set(Calendar.YEAR, (int) uniqueReadingId);
                today.set(Calendar.DAY_OF_YEAR, (int) day);
                today.set(Calendar.MONTH, month);
                valueLabels.add("" + today.get(Calendar.DAY_OF_MONTH));
                valueLabels2.add(DateUtils.formatDateTime(this, today.getTimeInMillis(), DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR));

                // Store the Min/Max values
                values.add(new u152d(i, range1, range2, range1, range2));
                i++;
            }

            // Months mode keeps the narrow bar width.
            minBarWidth = 0.20f;
        } else if(selectedSegmentId == R.id.button_segment_years) {
            // Monthly interval buckets mapped to each reading
            final HashMap<Integer, ArrayList<Reading>> sequenceMap = new HashMap<>();
            // Year ids are year*100 + zero-based month, giving twelve buckets starting in January.
            final ArrayList<HashMap<Integer, Reading>> sequenceR2 = new ArrayList<>();

            final Calendar now = Calendar.getInstance();
            now.setTimeInMillis(windowStartMillis);
            now.set(Calendar.MONTH, Calendar.JANUARY);
            now.set(Calendar.DAY_OF_MONTH, 1);
            CalendarUtils.startOfDay(now);
            for(int i = 0; i < 12; i++) {
                int month = now.get(Calendar.MONTH);
                int year = now.get(Calendar.YEAR);
                // Month 0 is January, so month 11 gives year*100 + 11.
                int uniqueId = year * 100 + month;
                Reading reading = new Reading(0, 0, now.getTimeInMillis(), "", "general");

                ArrayList<Reading> readingList = sequenceMap.get(uniqueId);
                if(readingList == null) {
                    readingList = new ArrayList<>();
                    sequenceMap.put(uniqueId, readingList);
                }
                readingList.add(reading);
                HashMap<Integer, Reading> readingModel = new HashMap<>();
                readingModel.put(uniqueId, reading);
                sequenceR2.add(readingModel);
                now.add(Calendar.MONTH, 1);
            }

            final List<Integer> sequenceIntervals = new ArrayList<>(sequenceMap.keySet());
            Collections.sort(sequenceIntervals);

            final HashMap<Integer, ArrayList<Reading>> readingMap = new HashMap<>();
            final ArrayList<HashMap<Integer, Reading>> readingMapVerification = new ArrayList<>();

            double average = 0;
            int numbers = 0;
            final Calendar yearCal = Calendar.getInstance();
            yearCal.setTimeInMillis(windowStartMillis);
            yearCal.set(Calendar.MONTH, Calendar.JANUARY);
            yearCal.set(Calendar.DAY_OF_MONTH, 1);
            CalendarUtils.startOfDay(yearCal);
            final long yearStart = yearCal.getTimeInMillis();
            yearCal.add(Calendar.YEAR, 1);
            // Runs from January 1st to the next January 1st, half-open.
            final long yearEnd = yearCal.getTimeInMillis();
            for(int i = 0; i < activities.size(); i++) {
                Reading reading = activities.get(i);
                if(reading.getTimeMillis() >= yearStart && reading.getTimeMillis() < yearEnd) {
                    average += reading.heartRate;
                    readings.add(reading);

                    yearCal.setTimeInMillis(reading.getTimeMillis());
                    int month = yearCal.get(Calendar.MONTH);
                    int year = yearCal.get(Calendar.YEAR);
                    // Uses the same packing as the monthly placeholders, so a reading lands on its
                    // month's bucket.
                    int uniqueId = year * 100 + month;
                    ArrayList<Reading> list = readingMap.get(uniqueId);
                    if(list == null) {
                        list = new ArrayList<>();
                        readingMap.put(uniqueId, list);
                    }
                    list.add(reading);
                    HashMap<Integer, Reading> innerMap = new HashMap<>();
                    innerMap.put(uniqueId, reading);

                    readingMapVerification.add(innerMap);
                    scatterValues.add(new m3(sequenceIntervals.indexOf(uniqueId), reading.spo2Value));
                    scatterValuesString.add("" + reading.spo2Value);
                    toolTipValues.add(DateUtils.formatDateTime(this, yearCal.getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_TIME));
                    numbers++;
                }
            }

            final List<Integer> readingIntervals = new ArrayList<>(readingMap.keySet());
            Collections.sort(readingIntervals);

            heartAverage = average / numbers;

            int i = 0;
            yearCal.setTimeInMillis(windowStartMillis);
            yearCal.set(Calendar.MONTH, Calendar.JANUARY);
            yearCal.set(Calendar.DAY_OF_MONTH, 1);
            CalendarUtils.startOfDay(yearCal);
            float range1 = 0f;
            float range2 = 0f;
            for(int k = 0; k < sequenceIntervals.size(); k++) {
                final int readingInterval = sequenceIntervals.get(k);
                final ArrayList<Reading> readingObject = new ArrayList<>();
                boolean matched = false;
                for(int j = 0; j < readingIntervals.size(); j++) {
                    int interval = readingIntervals.get(j);
                    if(interval == readingInterval) {
                        for(int l = 0; l < readingMapVerification.size(); l++) {
                            HashMap<Integer, Reading> sequenceVerification = readingMapVerification.get(l);
                            if(sequenceVerification != null) {
                                Reading readingItem = sequenceVerification.get(interval);
                                int sequenceIndex = Integer.parseInt(sequenceVerification.keySet().toArray()[0].toString());
                                if(readingItem != null && interval == sequenceIndex) {
                                    readingObject.add(readingItem);
                                    readingItem.getSequence();
                                }
                            }
                        }
                        matched = true;
                    }
                }

                // A month without readings falls back to its placeholder, so all twelve months
                // keep an entry.
                if(!matched) {
                    for(int l = 0; l < sequenceR2.size(); l++) {
                        HashMap<Integer, Reading> sequenceX2 = sequenceR2.get(l);
                        if(sequenceX2 != null) {
                            Reading readingItem = sequenceX2.get(readingInterval);
                            int sequenceIndex = Integer.parseInt(sequenceX2.keySet().toArray()[0].toString());
                            if(readingItem != null && readingInterval == sequenceIndex) {
                                readingObject.add(readingItem);
                                readingItem.getSequence();
                            }
                        }
                    }
                }

                // The range for the month is the smallest and largest getSequence among its
                // readings.
                if(readingObject.size() > 0) {
                    System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");

                    Collections.sort(readingObject, new Comparator<Reading>() {
                        @Override
                        public int compare(Reading lhs, Reading rhs) {
                            return compareBySequence(lhs, rhs);
                        }

                        public int compareBySequence(final Reading one, final Reading two) {
                            return one.getSequence() - two.getSequence();
                        }
                    });

                    if(readingObject.size() == 1) {
                        range1 = readingObject.get(0).getSequence();
                        range2 = range1;
                    } else {
                        range1 = readingObject.get(0).getSequence();
                        range2 = readingObject.get(readingObject.size() - 1).getSequence();
                    }
                }

                // Decodes year*100 + month. The short label comes from dateHelper.getMonthName
                // with the zero-based month, and the marker text shows the month and the year.
                int uniqueReadingId = readingInterval / 100;
                int month = readingInterval % 100;
                yearCal.set(Calendar.YEAR, (int) uniqueReadingId);
                yearCal.set(Calendar.MONTH, (int) month);
                valueLabels.add(dateHelper.getMonthName(month));
                String endLabel = DateUtils.formatDateTime(this, yearCal.getTimeInMillis(), DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY);
                valueLabels2.add(endLabel);

                // Add X value to show all months even without data
                values.add(new u152d(i, range1, range2, range1, range2));
                i++;
            }
        }

    // One range set covers all buckets. Its entries' x values run from 0 to n-1, which the x-axis
    // padding and label formatter below rely on.
    u1528 set = new u1528(values, getString(R.string.export_result));

    set.ʽˊ(c51.u1428.LEFT);
    set.ͺˏ(Color.DKGRAY);
    set.ՙ(0.7f);

    // The same color string is used again for the average line below.
    set.ˎι(u2148.ॱ("#4cbe99"));
    set.ˏι(u2148.ॱ("#4cbe99"));

    set.ˏͺ(Paint.Style.FILL);
    set.ʹ(Paint.Style.FILL);
    set.ͺˎ(Color.BLUE);
    // The width chosen by the mode branch above.
    set.ˌॱ(minBarWidth);

    set.ˎͺ(0.25f);
    set.ˋʻ(false);

        final ArrayList setCollection = new ArrayList<>();
        setCollection.add(set);

        chartData = new u1501(setCollection);
        chartData.ι(false);
        final u1501 barData = chartData;
        final u107 chart = combinedChart;
        // Without the chart view, no header text, average line or data is set.
        if (chart == null)
            return;

        chart.ᐝ();

        // Update today textview with min/max values
        if(readings.size() > 1) {
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");

            // The readings are sorted by getSequence; the first and last readings' heart rates
            // then fill the lower and upper figures of the range_heartrate text under the window
            // label.
            Collections.sort(readings, new Comparator<Reading>() {
                @Override
                public int compare(Reading lhs, Reading rhs) {
                    return compareBySequence(lhs, rhs);
                }

                public int compareBySequence(final Reading one, final Reading two) {
                    return one.getSequence() - two.getSequence();
                }
            });

            String max = readings.get(readings.size() - 1).heartRate + " BPM";
            String min = readings.get(0).heartRate + " BPM";

            todayText.setText(rangeLabel + "\n"
                    + String.format(getString(R.string.range_heartrate), min, max));

            // Raise the axis maximum when the last sorted reading is above 160
            if(readings.get(readings.size() - 1).heartRate > 160) {
                combinedChart.getAxisLeft().ˍ(readings.get(readings.size() - 1).heartRate);
            }
        } else if(readings.size() == 1) {
            // With one reading, both figures show the same value.
            String rate = readings.get(0).heartRate + " BPM";
            todayText.setText(rangeLabel + "\n"
                    + String.format(getString(R.string.range_heartrate), rate, rate));

            // Raise the axis maximum when the reading is above 160
            if(readings.get(0).heartRate > 160) {
                combinedChart.getAxisLeft().ˍ(readings.get(0).heartRate);
            }

        } else {
            // With no reading in the window, the header shows the window label and the no_data
            // text.
            todayText.setText(rangeLabel + "\n"
                    + getString(R.string.no_data));
        }

        // Average heart rate limit line
        u632 yAxisLeft = combinedChart.getAxisLeft();
        yAxisLeft.ˌ();
        // The line sits at heartAverage rounded to the nearest integer, so 72.5 gives 73, which
        // also appears in the average_chart text.
        if (heartAverage != 0 && readings.size() > 0) {
            sl pulseLine = new sl(Math.round(heartAverage), String.format(getString(R.string.average_chart), "" + (int) Math.round(heartAverage)));
            pulseLine.ʼॱ(1f);
            pulseLine.ˋॱ(15f, 15f, 0f);
            pulseLine.ι(sl.u1428.RIGHT_TOP);
            pulseLine.ʽ(10f);
            pulseLine.ˊॱ(chartTypeface);
            pulseLine.ʼ(u2148.ॱ("#b2ffffff"));
            pulseLine.ʻॱ(u2148.ॱ("#4cbe99"));
            yAxisLeft.ˋॱ(pulseLine);
            yAxisLeft.ˑ(false);
        }

        styleChartData(barData);

        u632 xAxis = combinedChart.getXAxis();

        // X-axis label formatter
        xAxis.ॱʽ(new ex0() {
            @Override
            public String ˋ(float value) {
                // The (int) cast truncates toward zero, so the padded edge value -0.5 maps to
                // index 0. Values at or beyond the label count get an empty label.
                if ((int) value < valueLabels.size())
                    return valueLabels.get((int) value);
                else
                    return "";
            }
        });

        // Pad the x-axis by half a column on each side
        xAxis.ˎˎ(-0.5f);
        xAxis.ˍ(set.ᐝᐝ() + 0.5f);

        // The marker gets the per-bucket labels and the per-reading tooltips as two separate lists
        // with their own indexing.
        HistoryMarkerView markerView = new HistoryMarkerView(this, R.layout.custom_marker_view);
        markerView.setValues(valueLabels2);
        markerView.setValuesSpo2(toolTipValues);
        markerView.setChartView(combinedChart);
        combinedChart.setMarker(markerView);

        // The range data and the SpO2 points are combined into one data object for the chart.
        ufe93 combinedData = new ufe93();
        combinedData.ˋˋ(chartData);

        // SpO2 values
        String spo2Description = getString(R.string.export_spo2);
        // Scatter set of spo2Value points at bucket x positions, labelled with the export_spo2
        // text.
        yl dataSet = new yl(scatterValues, spo2Description);
        dataSet.ʾॱ(spo2Description);
        dataSet.ʽˋ(u2148.ॱ("#039be5"));
        dataSet.ˋʼ(1.8f);
        dataSet.ˎι(false);
        dataSet.ˌॱ(u2148.ॱ("#039be5"));
        dataSet.ˎͺ(3.0f);
        dataSet.ॱι(true);
        dataSet.ˏͺ(true);
        dataSet.ʽᐝ(true);
        dataSet.ॱι(false);
        dataSet.ˋʻ(false);
        // The value text for these points is the plain float string, for example 97.0.
        dataSet.ᐝ(new ex0() {
            @Override
            public String ˋ(float value) {
                return String.valueOf(value);
            }
        });

        ArrayList setsSpo2 = new ArrayList<>();
        setsSpo2.add(dataSet);
        wl scatterData = new wl(setsSpo2);
        combinedData.ˋᐝ(scatterData);

        // Data is handed to the chart on the UI thread. The chartData field is checked when the
        // runnable runs, but the combinedData built by this call is what gets pushed.
        runOnUiThread(new Runnable() {
            @Override public void run() {
                if(chartData != null)
                    pushCombinedData(combinedData);
                combinedChart.invalidate();
            }
        });
    }

    public final void pushCombinedData(ufe93 combinedData) {
        combinedChart.setData(combinedData);
    }

    /**
     * Update the window start from the current offset.
     * For hours, offset is in hours. For days, offset is in days.
     */
    public final void updateWindowStart() {
        // Recomputes windowStartMillis from the current time and windowOffset alone, so nothing
        // depends on the previous start. An unknown segment id leaves the start unchanged.
        Calendar start = Calendar.getInstance();

        if(selectedSegmentId == R.id.button_segment_hours) {
            start.setTime(new Date());
            start.set(Calendar.MINUTE, 0);
            start.set(Calendar.SECOND, 0);
            start.set(Calendar.MILLISECOND, 0);
            // The top of the current hour minus the offset: at 14:25 with offset 3, the start is
            // 11:00.
            start.add(Calendar.HOUR_OF_DAY, -windowOffset);
            windowStartMillis = start.getTimeInMillis();

        } else if(selectedSegmentId == R.id.button_segment_days) {
            start.setTime(new Date());
            CalendarUtils.startOfDay(start);
            // Midnight today minus the offset in days. Adding days keeps the local time of day, so
            // the result stays at midnight across a 23- or 25-hour day.
            start.add(Calendar.DAY_OF_YEAR, -windowOffset);
            windowStartMillis = start.getTimeInMillis();

        } else if(selectedSegmentId == R.id.button_segment_weeks) {
            start.setTime(new Date());
            CalendarUtils.startOfDay(start);
            long originalTime = start.getTimeInMillis();
            // Same Sunday-week correction as in clampToDataStart, giving this week's Monday before
            // whole weeks are subtracted.
            start.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            if(start.getTimeInMillis() > originalTime) {
                start.add(Calendar.DAY_OF_YEAR, -7);
            }
            start.add(Calendar.WEEK_OF_YEAR, -windowOffset);
            windowStartMillis = start.getTimeInMillis();

        } else if(selectedSegmentId == R.id.button_segment_months) {
            start.setTime(new Date());
            CalendarUtils.startOfDay(start);
            // Keeps today's day of the month. When that day does not exist in the target month,
            // Calendar.add clamps it, so the 31st minus one month into a 30-day month gives the
            // 30th. refreshChart and buildChart move to the 1st themselves.
            start.add(Calendar.MONTH, -windowOffset);
            windowStartMillis = start.getTimeInMillis();

        } else if(selectedSegmentId == R.id.button_segment_years) {
            start.setTime(new Date());
            CalendarUtils.startOfDay(start);
            // January 1st of the current year, then back by whole years.
            start.set(Calendar.DAY_OF_YEAR, 1);
            start.add(Calendar.YEAR, -windowOffset);
            windowStartMillis = start.getTimeInMillis();
        }
    }

    /**
     * Style the graph view
     * @param chart graph to style
     */
    public final void styleChart(final CombinedChart chart) {
        // Sets up the axes, legend and touch handling once. It also stores chartTypeface, which
        // buildChart's average line and styleChartData read, so it must run before the first
        // buildChart.
        chart.setExtraBottomOffset(5f);

        chart.getAxisLeft().ˏˎ(true);
        chart.getXAxis().ˏˎ(false);

        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(false);
        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        chart.setHighlightFullBarEnabled(false);

        // draw bars behind lines
        chart.setDrawOrder(new CombinedChart.DrawOrder[] {
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        // The default typeface is used for the axes, the data text and the average line.
        Typeface tf = Typeface.DEFAULT;

        this.chartTypeface = tf;

        g description = new g();
        description.ॱˊ("");
        chart.setDescription(description);
        chart.setNoDataText("");
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        chart.getLegend().ʼ(Color.WHITE);
        chart.getLegend().ʻ(true);

        // Both y-axes get the same 40 and 160 values, the same typeface and white text. They
        // differ only in the last ʻ flag and in ﾞ, which is called on the left axis alone.
        // buildChart later passes a heart rate above 160 to the left axis' ˍ.
        c51 leftAxis = chart.getAxisLeft();
        leftAxis.ˌ();
        leftAxis.ˊॱ(tf);
        leftAxis.ʽ(8f);
        leftAxis.ʼ(Color.WHITE);
        leftAxis.ˎˎ(40f);
        leftAxis.ˍ(160f);
        leftAxis.ﾞ(c51.ufe73.OUTSIDE_CHART);
        leftAxis.ʻ(true);

        c51 rightAxis = chart.getAxisRight();
        rightAxis.ˌ();
        rightAxis.ˊॱ(tf);
        rightAxis.ʽ(8f);
        rightAxis.ʼ(Color.WHITE);
        rightAxis.ˎˎ(40f);
        rightAxis.ˍ(160f);
        rightAxis.ʻ(false);

        // The x-axis uses the same typeface, 8f value and white as the y-axes; its labels come
        // from the formatter set in buildChart.
        z41 xAxis = chart.getXAxis();
        xAxis.ˊॱ(tf);
        xAxis.ᐝˋ(z41.u1428.BOTTOM);
        xAxis.ʽ(8f);
        xAxis.ʼ(Color.WHITE);
    }

    /**
     * Apply text styling to the chart data
     *
     * @param data chart data to style
     */
    public final void styleChartData(u167 data) {
        // Uses the chartTypeface stored by styleChart, with the same 8f value and white color as
        // the axes.
        data.ʽॱ(chartTypeface);
        data.ʼॱ(8f);
        data.ʻॱ(Color.WHITE);
    }
}
