/*
 * Displays stored heart-rate records as a combined chart for an hour, day, week, month or year
 * range: one candle per time slot built from the lowest and highest result in that slot, plus a
 * line series of the records' oxygen values. The radio group, the arrow buttons and the static
 * shift helpers change rangeMode or rangeOffset, and each then runs computeRangeStart,
 * updateRangeLabel and requestData in that order. requestData either rebuilds from the cached
 * record list or asks the presenter for a number of hours of history. showRecords caches a
 * non-empty list and calls buildChart, which may first move rangeStart back to the newest record's
 * period. buildChart then slots the in-range records, writes the min/max line under the range
 * label, and hands the finished data to the UI thread.
 */
package com.garteno.heartrate.view.impl;

import static android.text.format.DateUtils.FORMAT_ABBREV_MONTH;
import static android.text.format.DateUtils.FORMAT_ABBREV_TIME;
import static android.text.format.DateUtils.FORMAT_ABBREV_WEEKDAY;
import static android.text.format.DateUtils.FORMAT_NO_MONTH_DAY;
import static android.text.format.DateUtils.FORMAT_NO_YEAR;
import static android.text.format.DateUtils.FORMAT_SHOW_DATE;
import static android.text.format.DateUtils.FORMAT_SHOW_TIME;
import static android.text.format.DateUtils.FORMAT_SHOW_WEEKDAY;
import static android.text.format.DateUtils.FORMAT_SHOW_YEAR;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garteno.heartrate.R;
import com.garteno.heartrate.injection.HistoryChartViewModule;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.AppComponent;
import app.core.AppToolbar;
import app.core.CandleData;
import app.core.CandleDataSet;
import app.core.CandleEntry;
import app.core.ChartGestureListener;
import app.core.ChartUpdateRunnable;
import app.core.ChartUtils;
import app.core.ColorUtils;
import app.core.CombinedChart;
import app.core.CombinedData;
import app.core.DaggerRegistry;
import app.core.DateUtils2;
import app.core.Description;
import app.core.DialogOkListener2;
import app.core.DismissClickListener;
import app.core.HeartRateRecord;
import app.core.HideLoadingRunnable;
import app.core.HistoryChartComponent;
import app.core.HistoryChartPresenter;
import app.core.HistoryChartView;
import app.core.HistoryMarkerView;
import app.core.IconDrawable;
import app.core.LimitLine;
import app.core.LineData;
import app.core.LineDataSet;
import app.core.LoadingRunnable;
import app.core.Model;
import app.core.PresenterFactory;
import app.core.RecordComparator;
import app.core.XAxisLabelStyle;
import app.core.YAxis;
import javax.inject.Inject;

/**
 * Shows the heart rate history as a chart for a selectable hour, day, week, month or year.
 */
public final class HistoryChartActivity extends BaseActivity<HistoryChartPresenter, HistoryChartView>
        implements HistoryChartView, RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    public static final String TAG = HistoryChartActivity.class.getSimpleName();

    /**
     * Public and written by applyChartData. buildChart stores chartData first and then returns
     * early when this is null, so the candle data is kept even without a chart view.
     */
    public CombinedChart chart;

    /**
     * Filled by injectComponent through HistoryChartComponent.inject. providePresenterFactory
     * returns this field, so it yields null until injection has run.
     */
    @Inject
    public PresenterFactory<HistoryChartPresenter> mPresenterFactory;

    private AppToolbar toolbar;

    /**
     * Looked up in onCreate and exposed through getContainer; it is null before onCreate has run.
     */
    private FrameLayout container = null;

    private TextView rangeLabel;
    private RadioGroup rangeGroup;
    /**
     * Holds the checked radio button id. The if/else chain in buildChart and the switches in
     * computeRangeStart, updateRangeLabel and alignToRange all branch on it. It starts at 0, which
     * is why the first check() in onCreate counts as a change in onCheckedChanged.
     */
    private int rangeMode;

    /**
     * Candle data from the latest buildChart that got past the empty-list check; getChartData
     * returns it.
     */
    private CandleData chartData = null;

    private int maxHours = 720;

    /**
     * Span in hours that the cache is trusted to cover and the amount last requested from the
     * presenter. It starts at 720 and is set to numHours whenever a request needs more than 720
     * hours.
     */
    private int hourLimit = 720;

    private Typeface typeface;

    private SimpleDateFormat dateFormat;
    /**
     * First line of the range label, written by updateRangeLabel. buildChart puts the bpm range
     * under it, so the label text must be updated before the chart is rebuilt or the previous
     * range's text is shown.
     */
    private String dateRangeText = "";

    /**
     * Last non-empty list passed to showRecords. requestData charts from it instead of asking the
     * presenter while the range starts within hourLimit hours of now. buildChart reads its last
     * element as the newest record.
     */
    private ArrayList<HeartRateRecord> heartRateRecords = new ArrayList<>();

    // Set once the user pages through ranges with the arrow buttons
    private boolean userNavigated = false;
    private int animDuration = 3000;

    // Bounds and paging offset of the shown time range
    private long rangeStart = -1;
    /**
     * Exclusive end written by updateRangeLabel in day, month and year modes; hour and week modes
     * leave it as it was.
     */
    private long rangeEnd = -1;
    /**
     * Number of whole ranges before the current one. 0 shows the current hour, day, week, month or
     * year, and each step moves one range into the past. onClick and shiftBack never take it below
     * 0, while alignToRange sets it from the DateUtils2 distance helpers.
     */
    private int rangeOffset = 0;

    /**
     * Moves the shown range one step into the past, then recomputes in dependency order:
     * requestData reads rangeStart, and buildChart reads the label text. Unlike onClick it leaves
     * userNavigated unchanged, so buildChart may still move the range to the newest record's
     * period.
     */
    public static void shiftForward(HistoryChartActivity instance) {
        instance.rangeOffset++;
        instance.computeRangeStart();
        instance.updateRangeLabel();
        instance.requestData();
    }

    public static CandleData getChartData(HistoryChartActivity activity) {
        return activity.chartData;
    }

    /**
     * Moves one range towards the present. At offset 0 the current range is already shown, so the
     * call changes nothing and requests no data.
     */
    public static void shiftBack(HistoryChartActivity instance) {
        if (instance.rangeOffset > 0) {
            instance.rangeOffset--;
            instance.computeRangeStart();
            instance.updateRangeLabel();
            instance.requestData();
        }
    }

    public static FrameLayout getContainer(HistoryChartActivity activity) {
        return activity.container;
    }

    /**
     * Replaces the chart's data with the combined candle and line data assembled by buildChart.
     */
    public static void applyChartData(HistoryChartActivity activity, CombinedData data) {
        activity.chart.setData(data);
    }

    /**
     * Builds the chart component from the app component and a module wrapping the app's data
     * manager, then injects this activity, which fills mPresenterFactory. A null holder throws
     * before the module is built, since the module needs holder.getDataManager().
     */
    @Override
    protected final void injectComponent(AppComponent holder) {
        HistoryChartComponent.Builder builder = new HistoryChartComponent.Builder();
        if (holder == null) {
            throw new NullPointerException();
        }
        builder.appComponent = (AppComponent) holder;
        builder.historyChartViewModule = new HistoryChartViewModule(holder.getDataManager());
        DaggerRegistry.Checks.checkSet(builder.historyChartViewModule, HistoryChartViewModule.class);
        DaggerRegistry.Checks.checkSet(builder.appComponent, AppComponent.class);
        new HistoryChartComponent(builder.historyChartViewModule, builder.appComponent)
                .inject(this);
    }

    @Override
    protected final PresenterFactory<HistoryChartPresenter> providePresenterFactory() {
        return mPresenterFactory;
    }

    /**
     * Initializes the history chart view
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chart);
        setTitle(R.string.title_activity_history);

        // rangeLabel must be found before the check() call below, because that call runs
        // onCheckedChanged, which writes to it through updateRangeLabel.
        toolbar = findViewById(R.id.toolbar);
        chart = findViewById(R.id.main_history_chart);

        container = findViewById(R.id.container);
        rangeLabel = findViewById(R.id.date_range);
        rangeGroup = findViewById(R.id.toggle_group);
        // The listener is registered before check() so that selecting the day range runs
        // onCheckedChanged. Since rangeMode starts at 0 and differs from range_day, this sets
        // rangeStart, the label text and a first data request. If no presenter is attached yet,
        // requestData skips the request, and onPostCreate calls it again.
        rangeGroup.setOnCheckedChangeListener(this);
        rangeGroup.check(R.id.range_day);
        // Stores the same id onCheckedChanged has already stored, so rangeMode is range_day either
        // way.
        rangeMode = R.id.range_day;

        setupToolbar(toolbar);

        // getActionBar() returns null when the window has no action bar. The catch keeps that
        // case, or any other toolbar failure, from ending onCreate, and only prints the stack
        // trace.
        try {
            toolbar.setTitle(R.string.title_activity_history);
            getActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        chart.setExtraBottomOffset(5f);

        // disable some stock chart features
        chart.setPinchZoom(false);
        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setDrawGridBackground(false);

        typeface = Typeface.DEFAULT;

        chart.setDescription(new Description());
        // An empty no-data text leaves the chart blank until buildChart supplies data.
        chart.setNoDataText("");
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);

        // -1 is the colour int used for the legend and all axis text in this activity.
        chart.getLegend().textColor = -1;
        chart.getLegend().enabled = true;

        // The left axis is the only visible y-axis. Its default window is 40 to 160 bpm, and
        // buildChart raises the maximum when an in-range result exceeds 160.
        YAxis leftAxis = chart.axisLeft;
        leftAxis.limitLines.clear();
        leftAxis.typeface = typeface;
        leftAxis.setTextSize(8f);
        leftAxis.textColor = -1;
        leftAxis.setAxisMinimum(40f);
        leftAxis.setAxisMaximum(160f);
        leftAxis.enabled = true;

        // Mirrors the left axis range and styling but stays disabled, so only the left labels are
        // drawn.
        YAxis rightAxis = chart.axisRight;
        rightAxis.limitLines.clear();
        rightAxis.typeface = typeface;
        rightAxis.setTextSize(8f);
        rightAxis.textColor = -1;
        rightAxis.setAxisMinimum(40f);
        rightAxis.setAxisMaximum(160f);
        rightAxis.enabled = false;

        XAxisLabelStyle xAxis = chart.getXAxis();
        xAxis.typeface = typeface;
        xAxis.position = XAxisLabelStyle.LabelPosition.BOTTOM;
        xAxis.setTextSize(8f);
        xAxis.textColor = -1;

        dateFormat = mUtils.dateTimeFormat();

        // Initialize shift buttons
        GoogleMaterial font = new GoogleMaterial();
        Typeface googleFont = font.getTypeface(this);

        // Both arrow buttons use the icon font typeface, so their text is drawn as glyphs from it.
        // Clicks go to onClick, where the left button moves into the past and the right one back
        // towards the present.
        Button btnSlideRight = findViewById(R.id.button_slide_right);
        btnSlideRight.setTypeface(googleFont);
        btnSlideRight.setOnClickListener(this);

        Button btnSlideLeft = findViewById(R.id.button_slide_left);
        btnSlideLeft.setTypeface(googleFont);
        btnSlideLeft.setOnClickListener(this);

        // Apply a gesture listener to handle touch events for the chart view
        chart.setOnChartGestureListener(new ChartGestureListener(this));

    }

    /**
     * onPostCreate runs after onCreate has finished, so rangeStart has already been set by the
     * checked radio button when requestData runs here.
     */
    @Override
    protected final void onPostCreate(Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);

        // Fetch and display data
        requestData();
    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home goes through onBackPressed so that the custom exit transition plays.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.menu_export_csv:
                // The titled builder is shown only in the else branch. The first branch builds and
                // shows a separate dialog that has no title.
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle(R.string.history_share_title);

                // When neither stored flag is set, only the share message is shown, and both of
                // its buttons use DismissClickListener. When either flag is true, the trial
                // message is shown: OK goes to DialogOkListener2 and Cancel to
                // DismissClickListener.
                if (!mUtils.preferenceHelper.storage.sharedPreferences.getBoolean("PLATINUM_TAG", false)
                        && !mUtils.preferenceHelper.storage.sharedPreferences.getBoolean("HISTORY_TAG", false)) {
                    AlertDialog.Builder manualDialog = new AlertDialog.Builder(this);
                    manualDialog.setMessage(R.string.share_msg);
                    manualDialog.setPositiveButton(android.R.string.ok, new DismissClickListener(this));
                    manualDialog.setNeutralButton(R.string.dont_show_again, new DismissClickListener(this));
                    manualDialog.show();
                } else {
                    dialog.setMessage(R.string.share_trial_msg);
                    dialog.setPositiveButton(android.R.string.ok, new DialogOkListener2(this));
                    dialog.setNegativeButton(android.R.string.cancel, new DismissClickListener(this));
                    dialog.show();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    protected final void onResume() {
        super.onResume();
    }

    @Override
    protected final void onPause() {
        super.onPause();
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
    }

    private void styleChartData(CandleData data) {
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);
        // Inflates the history menu, then replaces the share item's icon with a font icon coloured
        // with the same -1 colour int as the chart text.
        getMenuInflater().inflate(R.menu.history, menu);
        MenuItem shareItem = menu.findItem(R.id.menu_export_csv);

        IconDrawable icon = new IconDrawable(this).icon(GoogleMaterial.Icon.gmd_share);
        icon.color(ColorStateList.valueOf(-1).getDefaultColor());
        // Converts 20 dp to pixels with the display density and truncates to int; at a density of
        // 2.0 the icon is 40 by 40 px.
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f,
                icon.context.getResources().getDisplayMetrics());
        icon.iconHeight = iconSize;
        icon.iconWidth = iconSize;
        // The bounds use the size just assigned, and invalidateSelf asks for a redraw with them.
        icon.setBounds(0, 0, icon.iconWidth, icon.iconHeight);
        icon.invalidateSelf();

        shareItem.setIcon(icon);

        // Returning true makes the inflated menu show.
        return true;
    }

    /**
     * Charts the cached records if they cover the range, otherwise asks the presenter for more hours
     */
    private void requestData() {

        // numHours adds one to the DateUtils2.hoursBetween count from the range start to now. It
        // is the span of history the shown range needs and is compared against hourLimit.
        int numHours = DateUtils2.hoursBetween(rangeStart, System.currentTimeMillis()) + 1;

        // Use the local records if they're available
        if (heartRateRecords.size() > 0 && numHours <= hourLimit) {
            buildChart(heartRateRecords);
            return;
        }

        // Reached with an empty cache or a range starting more than hourLimit hours back. The
        // limit is raised to numHours only when numHours exceeds 720; otherwise the current
        // hourLimit is requested again. For example, a range starting 1000 hours back raises
        // hourLimit to that numHours before the request. Nothing is requested while no presenter
        // is attached.
        if (this.presenter != null) {
            if (numHours > 720) {
                hourLimit = numHours;
            }
            this.presenter.requestHours(hourLimit);
        }
    }

    @Override
    public final void showEmpty() {
        // runOnUiThread runs the runnable at once on the UI thread and posts it there from any
        // other thread; showError reaches this method too.
        runOnUiThread(new HideLoadingRunnable(this));
    }

    @Override
    public final void showLoading() {
        runOnUiThread(new LoadingRunnable(this));
    }

    @Override
    public final void showError() {
        showEmpty();
    }

    /**
     * Turns the records into one candle per slot of the current range and an oxygen line over the
     * in-range records. It then updates the range label, the y-axis maximum, the average line, the
     * x-axis bounds and the marker texts. Each mode builds placeholder slots from rangeStart and
     * files the in-range records under the same label scheme. For every slot it takes the lowest
     * and highest result, or the slot's placeholder when no record falls in it.
     */
    @SuppressLint({"UseSparseArrays", "SetTextI18n"})
    private void buildChart(ArrayList<HeartRateRecord> records) {

        // Parallel lists indexed by slot: candle entries, x-axis labels and marker texts.
        ArrayList<CandleEntry> barChartValues = new ArrayList<>();
        ArrayList<String> barChartLabels = new ArrayList<>();
        ArrayList<String> barChartMarkerValues = new ArrayList<>();

        // Parallel lists indexed by in-range record, in the order the records were given: oxygen
        // points, their text and their marker timestamps.
        ArrayList<Model> lineChartValues = new ArrayList<>();
        ArrayList<String> lineChartLabels = new ArrayList<>();
        ArrayList<String> lineChartMarkerTimestamps = new ArrayList<>();

        // Every record inside the shown range, used for the min, max and count checks after the
        // mode branches.
        ArrayList<HeartRateRecord> inRange = new ArrayList<>();

        // Passed to setBarSpace at the end; only week mode changes it, to 0.35.
        float percentWidth = 0.2f;

        double averageRate = 0.0;

        // An empty list returns before any field changes, so the previous chart, label and
        // chartData stay as they were.
        if (records.size() == 0) {
            return;
        }

        // The last record is taken as the newest, so the list is expected in ascending time order.
        long latest = records.get((records.size() - 1)).timeCreated;

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(latest);

        // Anchor to current range
        if (!this.userNavigated) {
            // Runs before the mode branches because they all read rangeStart. If the newest record
            // lies before the shown range, rangeStart moves back to that record's range and the
            // label text is recomputed, so the chart opens where data exists. After the arrow
            // buttons have been used this step is skipped, and the chosen range stays even when it
            // is empty.
            alignToRange(cal);
        }

        if (this.rangeMode == R.id.range_hour) {

            // timeFrames holds the slot placeholders keyed by label. labeledRecords keeps one
            // single-entry map per placeholder, which the slot loop scans when a slot has no
            // records.
            Map<Long, ArrayList<HeartRateRecord>> timeFrames = new HashMap<>();
            ArrayList<Map<Long, HeartRateRecord>> labeledRecords = new ArrayList<>();

            // Define two-minute slots for the hour, labeled by their odd minute
            cal = Calendar.getInstance();
            cal.setTimeInMillis(this.rangeStart);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);

            // Start of the shown hour. A record counts when it was created within one hour
            // (3,600,000 ms) from here, start included and end excluded.
            long hourFrame = cal.getTimeInMillis();

            // Starting one minute past the hour and stepping by two gives the 30 odd minutes 1, 3,
            // ..., 59 as slot keys.
            cal.add(Calendar.MINUTE, 1);

            for (int iter = 0; iter < 30; iter++) {

                int minute = cal.get(Calendar.MINUTE);
                // Packs year, day of year, hour and minute into one long. For day 45, hour 13,
                // minute 1 it is year × 10,000,000 + 450,000 + 1,300 + 1. Each field stays below
                // the next field's multiplier, so numeric order is time order.
                long timeLabel = 10000000L * cal.get(Calendar.YEAR) +
                        10000L * cal.get(Calendar.DAY_OF_YEAR) +
                        100L * cal.get(Calendar.HOUR_OF_DAY) +
                        minute;

                // Placeholder built from the slot minute's time; it stands for the slot when no
                // record falls in it.
                HeartRateRecord minuteRecord = new HeartRateRecord(0, 0, cal.getTimeInMillis(), cal.getTimeInMillis(), "", "general", null);
                ArrayList<HeartRateRecord> frame = timeFrames.get(timeLabel);
                if (frame == null) {
                    frame = new ArrayList<>();
                    timeFrames.put(timeLabel, frame);
                }
                frame.add(minuteRecord);

                Map<Long, HeartRateRecord> labeledRecord = new HashMap<>();
                labeledRecord.put(timeLabel, minuteRecord);
                labeledRecords.add(labeledRecord);

                cal.add(Calendar.MINUTE, 2);
            }

            // Sorting the keys puts the slots in time order, which fixes each slot's candle x
            // index below.
            List<Long> labels = new ArrayList<>(timeFrames.keySet());
            Collections.sort(labels);

            // rateFrames and labeledRates mirror the placeholder structures for real records; only
            // labeledRates is scanned when the slots are filled.
            Map<Long, ArrayList<HeartRateRecord>> rateFrames = new HashMap<>();
            ArrayList<Map<Long, HeartRateRecord>> labeledRates = new ArrayList<>();

            double rateTotal = 0.0;
            int resultCount = 0;

            for (int rec = 0; rec < records.size(); rec++) {

                HeartRateRecord record = records.get(rec);
                // Only records inside the shown hour count; rateTotal, inRange and the line series
                // all use this same subset.
                if (record.timeCreated >= hourFrame && record.timeCreated < 3_600_000L + hourFrame) {

                    rateTotal += (double) record.result;

                    // Push collected records into the hour interval
                    inRange.add(record);

                    cal.setTimeInMillis(record.timeCreated);

                    int year = cal.get(Calendar.YEAR);
                    int day = cal.get(Calendar.DAY_OF_YEAR);
                    int hour = cal.get(Calendar.HOUR_OF_DAY);
                    int minute = cal.get(Calendar.MINUTE);
                    // Even minutes belong to the slot of the following odd minute
                    if (minute % 2 == 0) {
                        minute++;
                    }
                    // A record at minute 6 is filed under minute 7, and one at minute 59 stays
                    // under 59, so each odd key m holds minutes m − 1 and m.
                    long timeLabel = 10000000L * year + 10000L * day + 100L * hour + minute;

                    ArrayList<HeartRateRecord> rateFrame = rateFrames.get(timeLabel);
                    if (rateFrame == null) {
                        rateFrame = new ArrayList<>();
                        rateFrames.put(timeLabel, rateFrame);
                    }
                    rateFrame.add(record);

                    // One single-entry map per record; a slot finds its records by looking up its
                    // own label in each of these maps.
                    Map<Long, HeartRateRecord> labeledRecord = new HashMap<>();
                    labeledRecord.put(timeLabel, record);
                    labeledRates.add(labeledRecord);

                    // Index values to points on the chart
                    lineChartValues.add(new Model(resultCount, record.oxygen));

                    // The point added above takes resultCount as x, which is the record's order
                    // within the range and not its slot. For example, the fifth in-range record
                    // sits at x = 4 whatever minute it has. Its text and marker timestamp go at
                    // the same index.
                    lineChartLabels.add("" + record.oxygen);
                    lineChartMarkerTimestamps.add(DateUtils.formatDateTime(this, cal.getTimeInMillis(),
                            FORMAT_ABBREV_MONTH | FORMAT_ABBREV_TIME | FORMAT_SHOW_DATE | FORMAT_NO_YEAR | FORMAT_SHOW_TIME));

                    resultCount++;
                }
            }

            List<Long> rateLabels = new ArrayList<>(rateFrames.keySet());
            Collections.sort(rateLabels);

            // Define chart interval AVG
            averageRate = rateTotal / resultCount;

            // With no record in the hour, resultCount is 0 and the division above gives NaN, since
            // it is double arithmetic and does not throw. The average line is still skipped later
            // because inRange is empty.
            int iter = 0;
            // toMarkLow and toMarkHigh live outside the slot loop, but every slot sets them. Each
            // slot always finds either its records or its placeholder, because the slot labels
            // come from the placeholders.
            float toMarkLow = 0f;
            float toMarkHigh = 0f;

            cal = Calendar.getInstance();
            cal.setTimeInMillis(rangeStart);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);

            // For each slot in time order, rateRecords gathers the records whose label equals the
            // slot's label. The slot's position becomes the candle x through iter.
            for (int l = 0; l < labels.size(); l++) {

                long timeLabel = labels.get(l);
                ArrayList<HeartRateRecord> rateRecords = new ArrayList<>();

                boolean matched = false;
                for (int r = 0; r < rateLabels.size(); r++) {
                    long rateLabel = rateLabels.get(r);
                    if (rateLabel == timeLabel) {

                        matched = true;

                        // Collect the records filed under this label
                        for (int k = 0; k < labeledRates.size(); k++) {
                            Map<Long, HeartRateRecord> labeledRecord = labeledRates.get(k);
                            if (labeledRecord != null) {
                                HeartRateRecord toCompare = labeledRecord.get(rateLabel);
                                // Each map holds exactly one entry, so keySet().toArray()[0] is
                                // that map's own label, parsed back from its text.
                                long parsedLabel = Long.parseLong(labeledRecord.keySet().toArray()[0].toString());
                                if (toCompare != null && rateLabel == parsedLabel) {
                                    rateRecords.add(toCompare);
                                    Object[] logArgs = {l, rateLabel, toCompare.result};
                                }
                            }
                        }
                    }
                }

                if (!matched) {
                    // No records in this slot: use the empty slot record
                    for (int k = 0; k < labeledRecords.size(); k++) {
                        Map<Long, HeartRateRecord> labeledRecord = labeledRecords.get(k);
                        if (labeledRecord != null) {
                            HeartRateRecord toCompare = labeledRecord.get(timeLabel);
                            long parsedLabel = Long.parseLong(labeledRecord.keySet().toArray()[0].toString());
                            if (toCompare != null && timeLabel == parsedLabel) {
                                rateRecords.add(toCompare);
                                Object[] logArgs = {l, timeLabel, toCompare.result};
                            }
                        }
                    }
                }

                // Sort records by bpm
                if (rateRecords.size() > 0) {
                    System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                    Collections.sort(rateRecords, new RecordComparator(this));
                    // After sorting, the first element gives the low and the last gives the high.
                    // A single record gives a zero-height candle at its value.
                    if (rateRecords.size() == 1) {
                        toMarkHigh = rateRecords.get(0).result;
                        toMarkLow = toMarkHigh;
                    } else {
                        toMarkLow = rateRecords.get(0).result;
                        toMarkHigh = rateRecords.get(rateRecords.size() - 1).result;
                    }
                }

                // Parse the label back into a calendar
                long year = timeLabel / 10000000L;
                // Decoding reverses the packing. For the label year × 10,000,000 + 451,301, the
                // remainder 451,301 splits into day 45, hour 13 and minute 1.
                long day = (timeLabel % 10000000L) / 10000L;
                int hour = (int) ((timeLabel % 10000L) / 100L);
                int min = (int) ((timeLabel % 10000L) % 100L);

                Object[] logArgs = {l, min, toMarkLow, toMarkHigh};

                // Define the X label
                cal.set(Calendar.YEAR, (int) year);
                cal.set(Calendar.DAY_OF_YEAR, (int) day);
                cal.set(Calendar.MINUTE, min - 1);
                // HOUR_OF_DAY is set after MINUTE without harm: set() only records fields, and
                // Calendar resolves them together when getTimeInMillis is called.
                cal.set(Calendar.HOUR_OF_DAY, hour);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);

                String timeStrStart = DateUtils.formatDateTime(this, cal.getTimeInMillis(), FORMAT_SHOW_TIME);

                barChartLabels.add(timeStrStart);

                // Advance the cal to the end of this two-minute slot
                cal.add(Calendar.MINUTE, 2);

                // The slot keyed by an odd minute holds that minute and the one before, so the text
                // runs from the even minute for two minutes, e.g. the slot keyed 13:01 reads
                // "13:00 - 13:02" in the device time format.
                String timeStrEnd = DateUtils.formatDateTime(this, cal.getTimeInMillis(), FORMAT_SHOW_TIME);

                // Define the marker range value
                barChartMarkerValues.add(timeStrStart + " - " + timeStrEnd);

                // Define the bar chart values
                barChartValues.add(new CandleEntry(iter, toMarkLow, toMarkHigh, toMarkLow, toMarkHigh));

                // iter counts slots, so candle x runs from 0 to one less than the number of
                // distinct slot labels; in hour mode that is 0 to 29.
                iter++;
            }

        } else if (this.rangeMode == R.id.range_day) {

            // Same scheme as the hour branch with one-hour slots: one placeholder per hour
            // starting from rangeStart's day, keyed by year × 100,000 + day of year × 100 + hour.
            Map<Integer, ArrayList<HeartRateRecord>> timeFrames = new HashMap<>();
            ArrayList<Map<Integer, HeartRateRecord>> labeledRecords = new ArrayList<>();

            // Define hour bounds
            cal = Calendar.getInstance();
            cal.setTimeInMillis(rangeStart);
            DateUtils2.startOfDay(cal);

            // Twenty-four one-hour steps. timeFrames is keyed by label, so two steps that produce
            // the same label share one slot, and the number of candles equals the number of
            // distinct labels.
            for (int iter = 0; iter <= 23; iter++) {
                // For day 45, hour 13 the label is year × 100,000 + 4,500 + 13. A year below
                // 10,000 keeps it under Integer.MAX_VALUE, since 9,999 × 100,000 + 36,623 =
                // 999,936,623.
                int timeLabel = (100000 * cal.get(Calendar.YEAR)) + (100 * cal.get(Calendar.DAY_OF_YEAR)) + cal.get(Calendar.HOUR_OF_DAY);
                HeartRateRecord hourRecord = new HeartRateRecord(0, 0, cal.getTimeInMillis(), cal.getTimeInMillis(), "", "general", null);
                ArrayList<HeartRateRecord> frame = timeFrames.get(timeLabel);
                if (frame == null) {
                    frame = new ArrayList<>();
                    timeFrames.put(timeLabel, frame);
                }
                frame.add(hourRecord);

                Map<Integer, HeartRateRecord> labeledRecord = new HashMap<>();
                labeledRecord.put(timeLabel, hourRecord);
                labeledRecords.add(labeledRecord);

                cal.add(Calendar.HOUR_OF_DAY, 1);
            }

            List<Integer> labels = new ArrayList<>(timeFrames.keySet());
            Collections.sort(labels);

            Map<Integer, ArrayList<HeartRateRecord>> rateFrames = new HashMap<>();
            ArrayList<Map<Integer, HeartRateRecord>> labeledRates = new ArrayList<>();

            cal = Calendar.getInstance();
            cal.setTimeInMillis(rangeStart);
            DateUtils2.startOfDay(cal);

            long dayFrame = cal.getTimeInMillis();
            // dayEnd is the next calendar midnight, so days of 23 or 25 hours are covered. The day
            // runs from dayFrame inclusive to dayEnd exclusive.
            cal.add(Calendar.DAY_OF_YEAR, 1);
            long dayEnd = cal.getTimeInMillis();

            double rateTotal = 0.0;
            int resultCount = 0;

            for (int rec = 0; rec < records.size(); rec++) {

                HeartRateRecord record = records.get(rec);
                if (dayFrame <= record.timeCreated && record.timeCreated < dayEnd) {

                    rateTotal += (double) record.result;

                    // Push collected records into hourly interval
                    inRange.add(record);

                    cal.setTimeInMillis(record.timeCreated);

                    // Records use the same packing as the placeholders, so a record at 13:40 on
                    // that day lands in the slot of hour 13.
                    int timeLabel = (100000 * cal.get(Calendar.YEAR)) +
                            (100 * cal.get(Calendar.DAY_OF_YEAR)) +
                            cal.get(Calendar.HOUR_OF_DAY);

                    ArrayList<HeartRateRecord> rateFrame = rateFrames.get(timeLabel);
                    if (rateFrame == null) {
                        rateFrame = new ArrayList<>();
                        rateFrames.put(timeLabel, rateFrame);
                    }
                    rateFrame.add(record);

                    Map<Integer, HeartRateRecord> labeledRecord = new HashMap<>();
                    labeledRecord.put(timeLabel, record);
                    labeledRates.add(labeledRecord);

                    // Index values to points on the chart
                    lineChartValues.add(new Model(resultCount, record.oxygen));

                    lineChartLabels.add("" + record.oxygen);
                    lineChartMarkerTimestamps.add(DateUtils.formatDateTime(this, cal.getTimeInMillis(),
                            FORMAT_ABBREV_MONTH | FORMAT_ABBREV_TIME | FORMAT_SHOW_DATE | FORMAT_NO_YEAR | FORMAT_SHOW_TIME));

                    resultCount++;
                }
            }

            List<Integer> rateLabels = new ArrayList<>(rateFrames.keySet());
            Collections.sort(rateLabels);

            // Define chart interval AVG
            averageRate = rateTotal / resultCount;

            // As in hour mode, a day without records gives a NaN average above, and the later
            // check skips the average line because inRange is empty.
            int iter = 0;
            float toMarkLow = 0f;
            float toMarkHigh = 0f;

            // Define hour bounds
            cal = Calendar.getInstance();
            cal.setTimeInMillis(rangeStart);
            DateUtils2.startOfDay(cal);

            for (int l = 0; l < labels.size(); l++) {

                int timeLabel = labels.get(l);
                ArrayList<HeartRateRecord> rateRecords = new ArrayList<>();

                boolean matched = false;
                // Same lookup as hour mode: a slot label found among the record labels collects
                // its records from labeledRates; otherwise the slot's placeholder is used.
                for (int r = 0; r < rateLabels.size(); r++) {
                    int rateLabel = rateLabels.get(r);
                    if (rateLabel == timeLabel) {

                        matched = true;

                        // Collect the records filed under this label
                        for (int k = 0; k < labeledRates.size(); k++) {
                            Map<Integer, HeartRateRecord> labeledRecord = labeledRates.get(k);
                            if (labeledRecord != null) {
                                HeartRateRecord toCompare = labeledRecord.get(rateLabel);
                                int parsedLabel = Integer.parseInt(labeledRecord.keySet().toArray()[0].toString());
                                if (toCompare != null && rateLabel == parsedLabel) {
                                    rateRecords.add(toCompare);
                                    Object[] logArgs = {l, rateLabel, toCompare.result};
                                }
                            }
                        }
                    }
                }

                if (!matched) {
                    // No records in this hour: use the empty slot record
                    for (int k = 0; k < labeledRecords.size(); k++) {
                        Map<Integer, HeartRateRecord> labeledRecord = labeledRecords.get(k);
                        if (labeledRecord != null) {
                            HeartRateRecord toCompare = labeledRecord.get(timeLabel);
                            int parsedLabel = Integer.parseInt(labeledRecord.keySet().toArray()[0].toString());
                            if (toCompare != null && timeLabel == parsedLabel) {
                                rateRecords.add(toCompare);
                                Object[] logArgs = {l, timeLabel, toCompare.result};
                            }
                        }
                    }
                }

                // Sort records by bpm
                if (rateRecords.size() > 0) {
                    System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                    Collections.sort(rateRecords, new RecordComparator(this));
                    // The first sorted record is the low and the last is the high, so
                    // RecordComparator must sort by ascending bpm.
                    if (rateRecords.size() == 1) {
                        toMarkHigh = rateRecords.get(0).result;
                        toMarkLow = toMarkHigh;
                    } else {
                        toMarkLow = rateRecords.get(0).result;
                        toMarkHigh = rateRecords.get(rateRecords.size() - 1).result;
                    }
                }

                // Parse the label back into a calendar
                int year = timeLabel / 100000;
                timeLabel = (timeLabel % 100000);
                // For example, a remainder of 4,513 gives day 45 and hour 13.
                int day = timeLabel / 100;
                int hour = timeLabel % 100;

                Object[] logArgs = {l, hour, toMarkLow, toMarkHigh};

                // Define the X label
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.DAY_OF_YEAR, day);
                cal.set(Calendar.HOUR_OF_DAY, hour);

                // The axis label shows the hour's start time alone. The marker text adds the
                // abbreviated date and the end time one hour later.
                barChartLabels.add(DateUtils.formatDateTime(this, cal.getTimeInMillis(), FORMAT_SHOW_TIME));

                String timeStrStart = DateUtils.formatDateTime(this, cal.getTimeInMillis(),
                        FORMAT_ABBREV_MONTH | FORMAT_ABBREV_TIME | FORMAT_SHOW_DATE | FORMAT_NO_YEAR | FORMAT_SHOW_TIME);

                // Advance the cal to the end of this hour interval
                cal.add(Calendar.HOUR_OF_DAY, 1);

                String timeStrEnd = DateUtils.formatDateTime(this, cal.getTimeInMillis(), FORMAT_ABBREV_TIME | FORMAT_SHOW_TIME);

                // Define the marker range value
                barChartMarkerValues.add(timeStrStart + " - " + timeStrEnd);

                // Define the bar chart values
                barChartValues.add(new CandleEntry(iter, toMarkLow, toMarkHigh, toMarkLow, toMarkHigh));

                iter++;
            }

        } else if (this.rangeMode == R.id.range_week) {

            // Week mode alone passes 0.35 to setBarSpace instead of 0.2.
            percentWidth = 0.35f;

            Map<Integer, ArrayList<HeartRateRecord>> timeFrames = new HashMap<>();
            ArrayList<Map<Integer, HeartRateRecord>> labeledRecords = new ArrayList<>();

            // Define day bounds
            cal = Calendar.getInstance();
            cal.setTimeInMillis(rangeStart);
            DateUtils2.startOfDay(cal);

            // computeRangeStart and alignToRange already put rangeStart on a Monday, so setting
            // DAY_OF_WEEK to Monday keeps that day here. The loop then makes seven daily slots.
            cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

            for (int iter = 0; iter < 7; iter++) {

                int day = cal.get(Calendar.DAY_OF_YEAR);
                // Label is year × 1,000 + day of year. A week crossing into a new year still sorts
                // in order because the year dominates: year × 1,000 + 365 is below (year + 1) ×
                // 1,000 + 1.
                int timeLabel = cal.get(Calendar.YEAR) * 1000 + day;

                HeartRateRecord weekRecord = new HeartRateRecord(0, 0, cal.getTimeInMillis(), cal.getTimeInMillis(), "", "general", null);
                ArrayList<HeartRateRecord> frame = timeFrames.get(timeLabel);
                if (frame == null) {
                    frame = new ArrayList<>();
                    timeFrames.put(timeLabel, frame);
                }
                frame.add(weekRecord);

                Map<Integer, HeartRateRecord> labeledRecord = new HashMap<>();
                labeledRecord.put(timeLabel, weekRecord);
                labeledRecords.add(labeledRecord);

                cal.add(Calendar.DAY_OF_YEAR, 1);
            }

            List<Integer> labels = new ArrayList<>(timeFrames.keySet());
            Collections.sort(labels);

            Map<Integer, ArrayList<HeartRateRecord>> rateFrames = new HashMap<>();
            ArrayList<Map<Integer, HeartRateRecord>> labeledRates = new ArrayList<>();

            cal = Calendar.getInstance();
            cal.setTimeInMillis(rangeStart);
            cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            DateUtils2.startOfDay(cal);

            // The week runs seven fixed 24-hour days (604,800,000 ms) from Monday's start. The day
            // branch, by contrast, ends at the next calendar midnight.
            long weekFrame = cal.getTimeInMillis();
            long weekEnd = weekFrame + 604_800_000L;

            double rateTotal = 0.0;
            int resultCount = 0;

            for (int rec = 0; rec < records.size(); rec++) {

                HeartRateRecord record = records.get(rec);
                if (weekFrame <= record.timeCreated && record.timeCreated < weekEnd) {

                    rateTotal += (double) record.result;

                    // Push collected records into daily interval
                    inRange.add(record);

                    cal.setTimeInMillis(record.timeCreated);

                    int timeLabel = cal.get(Calendar.YEAR) * 1000 + cal.get(Calendar.DAY_OF_YEAR);

                    ArrayList<HeartRateRecord> rateFrame = rateFrames.get(timeLabel);
                    if (rateFrame == null) {
                        rateFrame = new ArrayList<>();
                        rateFrames.put(timeLabel, rateFrame);
                    }
                    rateFrame.add(record);

                    Map<Integer, HeartRateRecord> labeledRecord = new HashMap<>();
                    labeledRecord.put(timeLabel, record);
                    labeledRates.add(labeledRecord);

                    // Index values to points on the chart
                    lineChartValues.add(new Model(resultCount, record.oxygen));

                    lineChartLabels.add("" + record.oxygen);
                    lineChartMarkerTimestamps.add(DateUtils.formatDateTime(this, cal.getTimeInMillis(),
                            FORMAT_ABBREV_MONTH | FORMAT_ABBREV_TIME | FORMAT_SHOW_DATE | FORMAT_NO_YEAR | FORMAT_SHOW_TIME));

                    resultCount++;
                }
            }

            List<Integer> rateLabels = new ArrayList<>(rateFrames.keySet());
            Collections.sort(rateLabels);

            // Define chart interval AVG
            averageRate = rateTotal / resultCount;

            int iter = 0;
            float toMarkLow = 0f;
            float toMarkHigh = 0f;

            // Define day bounds
            cal = Calendar.getInstance();
            cal.setTimeInMillis(rangeStart);
            DateUtils2.startOfDay(cal);

            for (int l = 0; l < labels.size(); l++) {

                int timeLabel = labels.get(l);
                ArrayList<HeartRateRecord> rateRecords = new ArrayList<>();

                boolean matched = false;
                for (int r = 0; r < rateLabels.size(); r++) {
                    int rateLabel = rateLabels.get(r);
                    if (rateLabel == timeLabel) {

                        matched = true;

                        // Collect the records filed under this label
                        for (int k = 0; k < labeledRates.size(); k++) {
                            Map<Integer, HeartRateRecord> labeledRecord = labeledRates.get(k);
                            if (labeledRecord != null) {
                                HeartRateRecord toCompare = labeledRecord.get(rateLabel);
                                int parsedLabel = Integer.parseInt(labeledRecord.keySet().toArray()[0].toString());
                                if (toCompare != null && rateLabel == parsedLabel) {
                                    rateRecords.add(toCompare);
                                    Object[] logArgs = {l, rateLabel, toCompare.result};
                                }
                            }
                        }
                    }
                }

                if (!matched) {
                    // No records on this day: use the empty slot record
                    for (int k = 0; k < labeledRecords.size(); k++) {
                        Map<Integer, HeartRateRecord> labeledRecord = labeledRecords.get(k);
                        if (labeledRecord != null) {
                            HeartRateRecord toCompare = labeledRecord.get(timeLabel);
                            int parsedLabel = Integer.parseInt(labeledRecord.keySet().toArray()[0].toString());
                            if (toCompare != null && timeLabel == parsedLabel) {
                                rateRecords.add(toCompare);
                                Object[] logArgs = {l, timeLabel, toCompare.result};
                            }
                        }
                    }
                }

                // Sort records by bpm
                if (rateRecords.size() > 0) {
                    System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                    Collections.sort(rateRecords, new RecordComparator(this));
                    // The first sorted record is the low and the last is the high, so
                    // RecordComparator must sort by ascending bpm.
                    if (rateRecords.size() == 1) {
                        toMarkHigh = rateRecords.get(0).result;
                        toMarkLow = toMarkHigh;
                    } else {
                        toMarkLow = rateRecords.get(0).result;
                        toMarkHigh = rateRecords.get(rateRecords.size() - 1).result;
                    }
                }

                // Parse the label back into a calendar
                int year = timeLabel / 1000;
                // label % 1,000 is the day of year and label / 1,000 is the year, the reverse of
                // the packing above.
                int day = timeLabel % 1000;

                Object[] logArgs = {l, day, toMarkLow, toMarkHigh};

                // Define the X label
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.DAY_OF_YEAR, day);

                // Report in our device locale
                int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
                // getShortWeekdays() is indexed by the Calendar day constants, from SUNDAY = 1 to
                // SATURDAY = 7, so DAY_OF_WEEK indexes it directly. The names follow the default
                // locale.
                barChartLabels.add(new DateFormatSymbols().getShortWeekdays()[dayOfWeek]);

                // Define the marker range value
                barChartMarkerValues.add(DateUtils.formatDateTime(this, cal.getTimeInMillis(),
                        FORMAT_ABBREV_MONTH | FORMAT_ABBREV_WEEKDAY | FORMAT_SHOW_DATE | FORMAT_NO_YEAR | FORMAT_SHOW_WEEKDAY));

                // Define the bar chart values
                barChartValues.add(new CandleEntry(iter, toMarkLow, toMarkHigh, toMarkLow, toMarkHigh));

                iter++;
            }

        } else if (this.rangeMode == R.id.range_month) {

            Map<Integer, ArrayList<HeartRateRecord>> timeFrames = new HashMap<>();
            ArrayList<Map<Integer, HeartRateRecord>> labeledRecords = new ArrayList<>();

            // Define day bounds
            cal = Calendar.getInstance();
            cal.setTimeInMillis(rangeStart);
            DateUtils2.startOfDay(cal);
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));

            // Moving to the last day of the month reads the month's length, e.g. 30 for a 30-day
            // month, before going back to the first day; one slot is made per day.
            int maxDays = cal.get(Calendar.DAY_OF_MONTH);
            cal.set(Calendar.DAY_OF_MONTH, 1);

            for (int iter = 0; iter < maxDays; iter++) {

                // Label is year × 100,000 + day of year × 100 + month. Calendar.MONTH is
                // zero-based (0 to 11), so it fits in the last two digits.
                int timeLabel = (100000 * cal.get(Calendar.YEAR)) + (100 * cal.get(Calendar.DAY_OF_YEAR)) + cal.get(Calendar.MONTH);
                HeartRateRecord monthRecord = new HeartRateRecord(0, 0, cal.getTimeInMillis(), cal.getTimeInMillis(), "", "general", null);
                ArrayList<HeartRateRecord> frame = timeFrames.get(timeLabel);
                if (frame == null) {
                    frame = new ArrayList<>();
                    timeFrames.put(timeLabel, frame);
                }
                frame.add(monthRecord);

                Map<Integer, HeartRateRecord> labeledRecord = new HashMap<>();
                labeledRecord.put(timeLabel, monthRecord);
                labeledRecords.add(labeledRecord);

                cal.add(Calendar.DAY_OF_YEAR, 1);
            }

            List<Integer> labels = new ArrayList<>(timeFrames.keySet());
            Collections.sort(labels);

            Map<Integer, ArrayList<HeartRateRecord>> rateFrames = new HashMap<>();
            ArrayList<Map<Integer, HeartRateRecord>> labeledRates = new ArrayList<>();

            cal = Calendar.getInstance();
            cal.setTimeInMillis(rangeStart);
            cal.set(Calendar.DAY_OF_MONTH, 1);
            DateUtils2.startOfDay(cal);

            // The month runs from the first day's start to the same point one month later, start
            // included and end excluded. The add(MONTH, -1) moves cal back, and cal is reset for
            // each record below anyway.
            long monthFrame = cal.getTimeInMillis();
            cal.add(Calendar.MONTH, 1);
            long monthEnd = cal.getTimeInMillis();
            cal.add(Calendar.MONTH, -1);

            double rateTotal = 0.0;
            int resultCount = 0;

            for (int rec = 0; rec < records.size(); rec++) {

                HeartRateRecord record = records.get(rec);
                if (record.timeCreated >= monthFrame && record.timeCreated < monthEnd) {

                    rateTotal += (double) record.result;

                    // Push collected records into daily interval
                    inRange.add(record);

                    cal.setTimeInMillis(record.timeCreated);

                    int timeLabel = (100000 * cal.get(Calendar.YEAR)) + (100 * cal.get(Calendar.DAY_OF_YEAR)) + cal.get(Calendar.MONTH);

                    ArrayList<HeartRateRecord> rateFrame = rateFrames.get(timeLabel);
                    if (rateFrame == null) {
                        rateFrame = new ArrayList<>();
                        rateFrames.put(timeLabel, rateFrame);
                    }
                    rateFrame.add(record);

                    Map<Integer, HeartRateRecord> labeledRecord = new HashMap<>();
                    labeledRecord.put(timeLabel, record);
                    labeledRates.add(labeledRecord);

                    // Index values to points on the chart
                    lineChartValues.add(new Model(resultCount, record.oxygen));

                    lineChartLabels.add("" + record.oxygen);
                    lineChartMarkerTimestamps.add(DateUtils.formatDateTime(this, cal.getTimeInMillis(),
                            FORMAT_ABBREV_MONTH | FORMAT_ABBREV_TIME | FORMAT_SHOW_DATE | FORMAT_NO_YEAR | FORMAT_SHOW_TIME));

                    resultCount++;
                }
            }

            List<Integer> rateLabels = new ArrayList<>(rateFrames.keySet());
            Collections.sort(rateLabels);

            // Define chart interval AVG
            averageRate = rateTotal / resultCount;

            int iter = 0;
            float toMarkLow = 0f;
            float toMarkHigh = 0f;

            // Define day bounds
            cal = Calendar.getInstance();
            cal.setTimeInMillis(rangeStart);
            DateUtils2.startOfDay(cal);

            for (int l = 0; l < labels.size(); l++) {

                int timeLabel = labels.get(l);
                ArrayList<HeartRateRecord> rateRecords = new ArrayList<>();

                boolean matched = false;
                for (int r = 0; r < rateLabels.size(); r++) {
                    int rateLabel = rateLabels.get(r);
                    if (rateLabel == timeLabel) {

                        matched = true;

                        // Collect the records filed under this label
                        for (int k = 0; k < labeledRates.size(); k++) {
                            Map<Integer, HeartRateRecord> labeledRecord = labeledRates.get(k);
                            if (labeledRecord != null) {
                                HeartRateRecord toCompare = labeledRecord.get(rateLabel);
                                int parsedLabel = Integer.parseInt(labeledRecord.keySet().toArray()[0].toString());
                                if (toCompare != null && rateLabel == parsedLabel) {
                                    rateRecords.add(toCompare);
                                    Object[] logArgs = {l, rateLabel, toCompare.result};
                                }
                            }
                        }
                    }
                }

                if (!matched) {
                    // No records on this day: use the empty slot record
                    for (int k = 0; k < labeledRecords.size(); k++) {
                        Map<Integer, HeartRateRecord> labeledRecord = labeledRecords.get(k);
                        if (labeledRecord != null) {
                            HeartRateRecord toCompare = labeledRecord.get(timeLabel);
                            int parsedLabel = Integer.parseInt(labeledRecord.keySet().toArray()[0].toString());
                            if (toCompare != null && timeLabel == parsedLabel) {
                                rateRecords.add(toCompare);
                                Object[] logArgs = {l, timeLabel, toCompare.result};
                            }
                        }
                    }
                }

                // Sort records by bpm
                if (rateRecords.size() > 0) {
                    System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                    Collections.sort(rateRecords, new RecordComparator(this));
                    // The first sorted record is the low and the last is the high, so
                    // RecordComparator must sort by ascending bpm.
                    if (rateRecords.size() == 1) {
                        toMarkHigh = rateRecords.get(0).result;
                        toMarkLow = toMarkHigh;
                    } else {
                        toMarkLow = rateRecords.get(0).result;
                        toMarkHigh = rateRecords.get(rateRecords.size() - 1).result;
                    }
                }

                // Parse the label back into a calendar
                int year = timeLabel / 100000;
                timeLabel = (timeLabel % 100000);
                int day = timeLabel / 100;
                // For example, a remainder of 4,501 gives day of year 45 and month 1.
                int month = timeLabel % 100;

                Object[] logArgs = {l, day, toMarkLow, toMarkHigh};

                // Define the X label
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.DAY_OF_YEAR, day);
                cal.set(Calendar.MONTH, month);

                // The axis label is the day-of-month number alone; the marker text below adds the
                // abbreviated month and the year.
                barChartLabels.add("" + cal.get(Calendar.DAY_OF_MONTH));

                // Define the marker range value
                barChartMarkerValues.add(
                        DateUtils.formatDateTime(this, cal.getTimeInMillis(),
                                FORMAT_ABBREV_MONTH | FORMAT_SHOW_DATE | FORMAT_SHOW_YEAR));

                // Define the bar chart values
                barChartValues.add(new CandleEntry(iter, toMarkLow, toMarkHigh, toMarkLow, toMarkHigh));

                iter++;
            }

        } else if (this.rangeMode == R.id.range_year) {

            Map<Integer, ArrayList<HeartRateRecord>> timeFrames = new HashMap<>();
            ArrayList<Map<Integer, HeartRateRecord>> labeledRecords = new ArrayList<>();

            // Define month bounds
            cal = Calendar.getInstance();
            cal.setTimeInMillis(rangeStart);
            // Slots start on the first day of January in rangeStart's year and step by one month,
            // giving 12 slots.
            cal.set(Calendar.MONTH, 0);
            cal.set(Calendar.DAY_OF_MONTH, 1);
            DateUtils2.startOfDay(cal);

            for (int iter = 0; iter < 12; iter++) {

                int month = cal.get(Calendar.MONTH);
                // Label is year × 100 + zero-based month, so March is year × 100 + 2.
                int timeLabel = cal.get(Calendar.YEAR) * 100 + month;

                HeartRateRecord yearRecord = new HeartRateRecord(0, 0, cal.getTimeInMillis(), cal.getTimeInMillis(), "", "general", null);
                ArrayList<HeartRateRecord> frame = timeFrames.get(timeLabel);
                if (frame == null) {
                    frame = new ArrayList<>();
                    timeFrames.put(timeLabel, frame);
                }
                frame.add(yearRecord);

                Map<Integer, HeartRateRecord> labeledRecord = new HashMap<>();
                labeledRecord.put(timeLabel, yearRecord);
                labeledRecords.add(labeledRecord);

                cal.add(Calendar.MONTH, 1);
            }

            List<Integer> labels = new ArrayList<>(timeFrames.keySet());
            Collections.sort(labels);

            Map<Integer, ArrayList<HeartRateRecord>> rateFrames = new HashMap<>();
            ArrayList<Map<Integer, HeartRateRecord>> labeledRates = new ArrayList<>();

            cal = Calendar.getInstance();
            cal.setTimeInMillis(rangeStart);
            cal.set(Calendar.MONTH, 0);
            cal.set(Calendar.DAY_OF_MONTH, 1);
            DateUtils2.startOfDay(cal);

            // The year runs from its first day to the first day of the next year, start included
            // and end excluded, so a leap year gets 366 days without special handling.
            long yearFrame = cal.getTimeInMillis();
            cal.add(Calendar.YEAR, 1);
            long yearEnd = cal.getTimeInMillis();

            double rateTotal = 0.0;
            int resultCount = 0;

            for (int rec = 0; rec < records.size(); rec++) {

                HeartRateRecord record = records.get(rec);
                if (yearFrame <= record.timeCreated && record.timeCreated < yearEnd) {

                    rateTotal += (double) record.result;

                    // Push collected records into monthly interval
                    inRange.add(record);

                    cal.setTimeInMillis(record.timeCreated);

                    int timeLabel = cal.get(Calendar.YEAR) * 100 + cal.get(Calendar.MONTH);

                    ArrayList<HeartRateRecord> rateFrame = rateFrames.get(timeLabel);
                    if (rateFrame == null) {
                        rateFrame = new ArrayList<>();
                        rateFrames.put(timeLabel, rateFrame);
                    }
                    rateFrame.add(record);

                    Map<Integer, HeartRateRecord> labeledRecord = new HashMap<>();
                    labeledRecord.put(timeLabel, record);
                    labeledRates.add(labeledRecord);

                    // Index values to points on the chart
                    lineChartValues.add(new Model(resultCount, record.oxygen));

                    lineChartLabels.add("" + record.oxygen);
                    lineChartMarkerTimestamps.add(DateUtils.formatDateTime(this, cal.getTimeInMillis(),
                            FORMAT_ABBREV_MONTH | FORMAT_ABBREV_TIME | FORMAT_SHOW_DATE | FORMAT_NO_YEAR | FORMAT_SHOW_TIME));

                    resultCount++;
                }
            }

            List<Integer> rateLabels = new ArrayList<>(rateFrames.keySet());
            Collections.sort(rateLabels);

            // Define chart interval AVG
            averageRate = rateTotal / resultCount;

            int iter = 0;
            float toMarkLow = 0f;
            float toMarkHigh = 0f;

            // Define month bounds
            cal = Calendar.getInstance();
            cal.setTimeInMillis(rangeStart);
            cal.set(Calendar.MONTH, 0);
            cal.set(Calendar.DAY_OF_MONTH, 1);
            DateUtils2.startOfDay(cal);

            for (int l = 0; l < labels.size(); l++) {

                int timeLabel = labels.get(l);
                ArrayList<HeartRateRecord> rateRecords = new ArrayList<>();

                boolean matched = false;
                for (int r = 0; r < rateLabels.size(); r++) {
                    int rateLabel = rateLabels.get(r);
                    if (rateLabel == timeLabel) {

                        matched = true;

                        // Collect the records filed under this label
                        for (int k = 0; k < labeledRates.size(); k++) {
                            Map<Integer, HeartRateRecord> labeledRecord = labeledRates.get(k);
                            if (labeledRecord != null) {
                                HeartRateRecord toCompare = labeledRecord.get(rateLabel);
                                int parsedLabel = Integer.parseInt(labeledRecord.keySet().toArray()[0].toString());
                                if (toCompare != null && rateLabel == parsedLabel) {
                                    rateRecords.add(toCompare);
                                    Object[] logArgs = {l, rateLabel, toCompare.result};
                                }
                            }
                        }
                    }
                }

                if (!matched) {
                    // No records in this month: use the empty slot record
                    for (int k = 0; k < labeledRecords.size(); k++) {
                        Map<Integer, HeartRateRecord> labeledRecord = labeledRecords.get(k);
                        if (labeledRecord != null) {
                            HeartRateRecord toCompare = labeledRecord.get(timeLabel);
                            int parsedLabel = Integer.parseInt(labeledRecord.keySet().toArray()[0].toString());
                            if (toCompare != null && timeLabel == parsedLabel) {
                                rateRecords.add(toCompare);
                                Object[] logArgs = {l, timeLabel, toCompare.result};
                            }
                        }
                    }
                }

                // Sort records by bpm
                if (rateRecords.size() > 0) {
                    System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                    Collections.sort(rateRecords, new RecordComparator(this));
                    // The first sorted record is the low and the last is the high, so
                    // RecordComparator must sort by ascending bpm.
                    if (rateRecords.size() == 1) {
                        toMarkHigh = rateRecords.get(0).result;
                        toMarkLow = toMarkHigh;
                    } else {
                        toMarkLow = rateRecords.get(0).result;
                        toMarkHigh = rateRecords.get(rateRecords.size() - 1).result;
                    }
                }

                // Parse the label back into a calendar
                int year = timeLabel / 100;
                // label / 100 is the year and label % 100 the zero-based month;
                // ChartUtils.monthName receives that zero-based value.
                int month = timeLabel % 100;

                Object[] logArgs = {l, month, toMarkLow, toMarkHigh};

                // Define the X label
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, month);

                barChartLabels.add(ChartUtils.monthName(month));

                // Define the marker range value
                String timeStrMonth = DateUtils.formatDateTime(this, cal.getTimeInMillis(), FORMAT_ABBREV_MONTH | FORMAT_NO_MONTH_DAY | FORMAT_SHOW_YEAR);
                barChartMarkerValues.add(timeStrMonth);

                // Define the bar chart values
                barChartValues.add(new CandleEntry(iter, toMarkLow, toMarkHigh, toMarkLow, toMarkHigh));

                iter++;
            }

        }

        // One candle data set holds every slot and is titled from a string resource; its colour
        // and shadow colour are set to the same value.
        CandleDataSet barChartSet = new CandleDataSet(barChartValues, getString(R.string.history_zone_value));
        barChartSet.setColor(ColorUtils.parseColor("#4cbe99"));
        barChartSet.setShadowColor(ColorUtils.parseColor("#4cbe99"));
        barChartSet.setBarSpace(percentWidth);

        ArrayList<CandleDataSet> barChartSets = new ArrayList<>();
        barChartSets.add(barChartSet);

        // chartData is stored before the null check, so getChartData sees the new candles even
        // when there is no chart view to update.
        this.chartData = new CandleData(barChartLabels, barChartSets);
        if (this.chart == null) {
            return;
        }
        // inRange is sorted with the same comparator as the slots, so its first and last elements
        // give the minimum and maximum shown under dateRangeText.
        if (inRange.size() > 1) {
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            Collections.sort(inRange, new RecordComparator(this));
            String rangeMax = inRange.get((inRange.size() - 1)).result + " BPM";
            String rangeMin = inRange.get(0).result + " BPM";
            this.rangeLabel.setText(this.dateRangeText +
                    "\n" + String.format(getString(R.string.history_range),
                    rangeMin, rangeMax));
            // When the highest in-range bpm exceeds 160, that bpm is passed to the same axis
            // setter that got 160f in onCreate.
            if (inRange.get(inRange.size() - 1).result > 160) {
                this.chart.axisLeft.setAxisMaximum((float) inRange.get(inRange.size() - 1).result);
            }
        } else if (inRange.size() == 1) {
            // With one record the minimum and maximum are the same value, so the order of the two
            // format arguments does not change the text.
            String rangeMin = inRange.get(0).result + " BPM";
            String rangeMax = inRange.get(0).result + " BPM";
            this.rangeLabel.setText(this.dateRangeText +
                    "\n" + String.format(getString(R.string.history_range),
                    rangeMax, rangeMin));
            if (inRange.get(0).result > 160) {
                this.chart.axisLeft.setAxisMaximum((float) inRange.get(0).result);
            }
        } else {
            // When no record is in range, the second line shows the zone_none string and the axis
            // maximum is left as it was.
            this.rangeLabel.setText(this.dateRangeText + "\n" + this.getString(R.string.zone_none));
        }

        // update axes
        YAxis leftAxis = chart.axisLeft;
        // Limit lines are cleared on every build, so only the current range's average line
        // remains.
        leftAxis.limitLines.clear();

        // For results 70, 80 and 85 the average is 235 / 3 ≈ 78.33, so the line sits at 78 and its
        // label reads 78. The inRange check also keeps out the NaN average of an empty range,
        // because NaN != 0.0 is true.
        if (averageRate != 0.0 && inRange.size() > 0) {
            LimitLine averageLine = new LimitLine(Math.round(averageRate),
                    String.format(getString(R.string.heart_rate_avg_label), "" + (int) Math.round(averageRate)));
            averageLine.labelPosition = LimitLine.LabelPosition.RIGHT_TOP;
            averageLine.setTextSize(10f);
            averageLine.typeface = typeface;
            averageLine.textColor = ColorUtils.parseColor("#b2ffffff");
            averageLine.lineColor = ColorUtils.parseColor("#4cbe99");
            leftAxis.limitLines.add(averageLine);
        }

        styleChartData(this.chartData);

        XAxisLabelStyle xAxis = chart.getXAxis();
        // Half a slot of padding on each side keeps the edge candles whole. With 24 day-mode slots
        // at x 0 to 23, the axis spans −0.5 to 23.5.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(barChartSet.getXMax() + 0.5f);

        // Add line data set
        CombinedData combinedChartData = new CombinedData(barChartLabels);
        // The combined data is built on the slot labels and holds the candle data next to the line
        // data added below.
        combinedChartData.setData(this.chartData);

        String lineLabel = getString(R.string.heart_rate_plot_label);
        // The line series plots each in-range record's oxygen value at its record index. Its
        // circle colour is added to circleColors, and values are not drawn on the points.
        LineDataSet lineDataSet = new LineDataSet(lineChartValues, lineLabel);
        lineDataSet.label = lineLabel;
        lineDataSet.circleColors.add(ColorUtils.parseColor("#039be5"));
        lineDataSet.setColor(ColorUtils.parseColor("#039be5"));
        lineDataSet.drawValues = false;

        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(lineDataSet);

        combinedChartData.setData(new LineData(dataSets));

        // The marker gets both text lists: slot texts indexed by candle, and record timestamps
        // indexed by line point.
        HistoryMarkerView mv = new HistoryMarkerView(this);
        mv.setValues(barChartMarkerValues);
        mv.setValuesSpo2(lineChartMarkerTimestamps);

        mv.setChartView(chart); // For bounds control
        chart.setMarkerView(mv);

        // The chart update goes through runOnUiThread, which runs it at once on the UI thread and
        // posts it from any other thread. buildChart runs on whichever thread calls showRecords or
        // requestData.
        this.runOnUiThread(new ChartUpdateRunnable(this, combinedChartData));
    }

    /**
     * An empty list is ignored, keeping the old cache and chart. Otherwise the list becomes the
     * cache that requestData reuses and is charted at once.
     */
    @Override
    public final void showRecords(ArrayList<HeartRateRecord> data) {
        if (data.size() == 0) return;
        this.heartRateRecords = data;
        buildChart(data);
    }

    @Override
    public final void onBackPressed() {
        // The transition is overridden after super, so leaving plays bounce_in_down and fade_out.
        super.onBackPressed();
        overridePendingTransition(R.anim.bounce_in_down, R.anim.fade_out);
    }

    /**
     * Only a successful result with a non-null URI longer than one character and request code 102
     * starts ChartUtils.ImportTask with the presenter; every other result is ignored.
     */
    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Get the URI of the Intent
            if (data == null) return;
            Uri dataUri = data.getData();
            if (dataUri != null && dataUri.toString().length() > 1) {
                if (requestCode == 102) {
                    new ChartUtils.ImportTask(this, presenter).execute(dataUri);
                }
            }
        }
    }

    /**
     * Choosing a new range type resets paging: the offset goes back to 0 and userNavigated is
     * cleared so buildChart may move to the newest record again. Then the start, the label and the
     * data are recomputed in order. Checking the already selected id only stores it again.
     */
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (this.rangeMode != checkedId) {
            this.userNavigated = false;
            this.rangeMode = checkedId;
            this.rangeOffset = 0;
            computeRangeStart();
            updateRangeLabel();
            requestData();
        }
        rangeMode = checkedId;
    }

    /**
     * Both buttons set userNavigated, which stops buildChart from moving the range to the newest
     * record. The flag is set even when the right button is pressed at offset 0 and nothing else
     * changes.
     */
    @Override
    public final void onClick(View view) {

        switch (view.getId()) {
            case R.id.button_slide_left:
                this.userNavigated = true;
                this.rangeOffset++;
                computeRangeStart();
                updateRangeLabel();
                requestData();
                break;
            case R.id.button_slide_right:
                this.userNavigated = true;
                if (this.rangeOffset > 0) {
                    this.rangeOffset--;
                    computeRangeStart();
                    updateRangeLabel();
                    requestData();
                }
                break;
        }
    }

    /**
     * Derives rangeStart from the current time and rangeOffset for the selected mode. It takes the
     * start of the current hour, day, week or year, or today's midnight in month mode, and moves
     * it back by rangeOffset units. For example, at 14:35 in hour mode with rangeOffset 2, the
     * start is 12:00.
     */
    private void computeRangeStart() {

        Calendar cal = Calendar.getInstance();
        switch (rangeMode) {
            case R.id.range_hour:
                cal.setTime(new Date());
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                cal.add(Calendar.HOUR_OF_DAY, -rangeOffset);
                this.rangeStart = cal.getTimeInMillis();
                break;
            case R.id.range_day:
                cal.setTime(new Date());
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                cal.add(Calendar.DAY_OF_YEAR, -rangeOffset);
                this.rangeStart = cal.getTimeInMillis();
                break;
            case R.id.range_week:
                cal.setTime(new Date());
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                long calMillis = cal.getTimeInMillis();
                cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                // If the calendar's week starts on Sunday and today is Sunday, setting Monday
                // lands on tomorrow, which is later than today's midnight. A week is then
                // subtracted to reach the Monday just past.
                if (cal.getTimeInMillis() > calMillis) cal.add(Calendar.DAY_OF_YEAR, -7);
                cal.add(Calendar.WEEK_OF_YEAR, -rangeOffset);
                this.rangeStart = cal.getTimeInMillis();
                break;
            case R.id.range_month:
                cal.setTime(new Date());
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                // Month mode keeps today's day of month. Calendar.add clamps a day past the target
                // month's end to that month's last day, and buildChart frames the month from its
                // first day itself.
                cal.add(Calendar.MONTH, -rangeOffset);
                this.rangeStart = cal.getTimeInMillis();
                break;
            case R.id.range_year:
                cal.setTime(new Date());
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                // Setting DAY_OF_YEAR to 1 gives the first day of the current year before stepping
                // back whole years.
                cal.set(Calendar.DAY_OF_YEAR, 1);
                cal.add(Calendar.YEAR, -rangeOffset);
                this.rangeStart = cal.getTimeInMillis();
                break;
        }
    }

    /**
     * Builds dateRangeText for the selected mode from rangeStart and shows it on rangeLabel;
     * buildChart later appends the bpm line to the same text. Day, month and year modes also store
     * the exclusive rangeEnd.
     */
    private void updateRangeLabel() {
        switch (rangeMode) {
            case R.id.range_hour:
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(rangeStart);
                Calendar endHour = (Calendar) cal.clone();
                endHour.add(Calendar.HOUR_OF_DAY, 1);
                Calendar currentHour = Calendar.getInstance();
                currentHour.setTime(new Date());
                currentHour.set(Calendar.MINUTE, 0);
                currentHour.set(Calendar.SECOND, 0);
                currentHour.set(Calendar.MILLISECOND, 0);

                // Calculate time offsets
                String label;
                String labelStart;
                String labelEnd;

                // When the hour's start and end have the same dayOffset from the current hour and
                // it is at most 1, the day word is written once: the today string for 0, the
                // yesterday string for 1, nothing otherwise. When the offsets differ, as for an
                // hour running into the next day, each end gets its own today or yesterday prefix,
                // or an abbreviated date beyond that.
                if (ChartUtils.dayOffset(cal, currentHour) == ChartUtils.dayOffset(endHour, currentHour) && ChartUtils.dayOffset(endHour, currentHour) <= 1) {
                    label = "";
                    if (ChartUtils.dayOffset(cal, currentHour) == 0) {
                        label = getString(R.string.time_u_today);
                    } else if (ChartUtils.dayOffset(cal, currentHour) == 1) {
                        label = getString(R.string.time_u_yesterday);

                    }
                    labelStart = label + " " + DateUtils.formatDateTime(this, cal.getTimeInMillis(), FORMAT_ABBREV_TIME | FORMAT_SHOW_TIME);
                    labelEnd = DateUtils.formatDateTime(this, endHour.getTimeInMillis(), FORMAT_ABBREV_TIME | FORMAT_SHOW_TIME);
                } else {
                    labelStart = (ChartUtils.dayOffset(cal, currentHour) == 0) ? getString(R.string.time_u_today) + " " + DateUtils.formatDateTime(this, cal.getTimeInMillis(), FORMAT_ABBREV_TIME | FORMAT_SHOW_TIME) : (ChartUtils.dayOffset(cal, currentHour) == 1) ? getString(R.string.time_u_yesterday) + " " + DateUtils.formatDateTime(this, cal.getTimeInMillis(), FORMAT_ABBREV_TIME | FORMAT_SHOW_TIME) : DateUtils.formatDateTime(this, cal.getTimeInMillis(), FORMAT_ABBREV_MONTH | FORMAT_ABBREV_TIME | FORMAT_SHOW_DATE | FORMAT_NO_YEAR | FORMAT_SHOW_TIME);
                    labelEnd = (ChartUtils.dayOffset(endHour, currentHour) == 0) ? getString(R.string.time_u_today) + " " + DateUtils.formatDateTime(this, endHour.getTimeInMillis(), FORMAT_ABBREV_TIME | FORMAT_SHOW_TIME) : (ChartUtils.dayOffset(endHour, currentHour) == 1) ? getString(R.string.time_u_yesterday) + " " + DateUtils.formatDateTime(this, endHour.getTimeInMillis(), FORMAT_ABBREV_TIME | FORMAT_SHOW_TIME) : DateUtils.formatDateTime(this, endHour.getTimeInMillis(), FORMAT_ABBREV_MONTH | FORMAT_ABBREV_TIME | FORMAT_SHOW_DATE | FORMAT_NO_YEAR | FORMAT_SHOW_TIME);
                }
                dateRangeText = labelStart + " - " + labelEnd;
                rangeLabel.setText(dateRangeText);
                break;
            case R.id.range_day:
                cal = Calendar.getInstance();
                cal.setTimeInMillis(rangeStart);
                // ChartUtils.formatDay supplies the label, and the end is the same time on the
                // next calendar day.
                dateRangeText = ChartUtils.formatDay(this, rangeStart);
                rangeLabel.setText(dateRangeText);
                cal.add(Calendar.DAY_OF_YEAR, 1);
                rangeEnd = cal.getTimeInMillis();
                break;
            case R.id.range_week:
                cal = Calendar.getInstance();
                cal.setTimeInMillis(rangeStart);
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                long weekStart = cal.getTimeInMillis();
                Calendar endWeek = (Calendar) cal.clone();
                // The label's end is Monday plus 6 days, the week's last day. buildChart's data
                // range instead ends 7 days after Monday's start.
                endWeek.add(Calendar.DATE, 6);
                long weekEnd = endWeek.getTimeInMillis();
                Calendar todayCal = Calendar.getInstance();
                todayCal.setTime(new Date());
                todayCal.set(Calendar.HOUR_OF_DAY, 0);
                todayCal.set(Calendar.MINUTE, 0);
                todayCal.set(Calendar.SECOND, 0);
                todayCal.set(Calendar.MILLISECOND, 0);

                String weekLabelStart;
                String weekLabelEnd;
                // Within the current year the year is left out. A week inside one month shows the
                // month once and only the end's day number; a week crossing a month boundary shows
                // both months. A week touching another year, or not in the current year, shows the
                // year on both ends.
                if (cal.get(Calendar.YEAR) == endWeek.get(Calendar.YEAR) &&
                        cal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR)) {
                    if (cal.get(Calendar.YEAR) == endWeek.get(Calendar.YEAR) &&
                            cal.get(Calendar.MONTH) == endWeek.get(Calendar.MONTH)) {
                        weekLabelStart = DateUtils.formatDateTime(this, weekStart, FORMAT_ABBREV_MONTH | FORMAT_SHOW_DATE | FORMAT_NO_YEAR);
                        weekLabelEnd = "" + endWeek.get(Calendar.DAY_OF_MONTH);
                    } else {
                        weekLabelStart = DateUtils.formatDateTime(this, weekStart, FORMAT_ABBREV_MONTH | FORMAT_SHOW_DATE | FORMAT_NO_YEAR);
                        weekLabelEnd = DateUtils.formatDateTime(this, weekEnd, FORMAT_ABBREV_MONTH | FORMAT_SHOW_DATE | FORMAT_NO_YEAR);
                    }
                } else {
                    weekLabelStart = DateUtils.formatDateTime(this, weekStart, FORMAT_ABBREV_MONTH | FORMAT_SHOW_DATE | FORMAT_SHOW_YEAR);
                    weekLabelEnd = DateUtils.formatDateTime(this, weekEnd, FORMAT_ABBREV_MONTH | FORMAT_SHOW_DATE | FORMAT_SHOW_YEAR);
                }
                dateRangeText = weekLabelStart + " - " + weekLabelEnd;
                rangeLabel.setText(dateRangeText);
                break;
            case R.id.range_month:
                cal = Calendar.getInstance();
                cal.setTimeInMillis(rangeStart);
                dateRangeText = DateUtils.formatDateTime(this, cal.getTimeInMillis(), FORMAT_ABBREV_MONTH | FORMAT_NO_MONTH_DAY | FORMAT_SHOW_YEAR);
                rangeLabel.setText(dateRangeText);
                cal.add(Calendar.MONTH, 1);
                rangeEnd = cal.getTimeInMillis();
                break;
            case R.id.range_year:
                cal = Calendar.getInstance();
                cal.setTimeInMillis(rangeStart);
                // The year mode label is just the year number from Calendar.YEAR.
                dateRangeText = "" + cal.get(Calendar.YEAR);
                rangeLabel.setText(dateRangeText);
                cal.add(Calendar.YEAR, 1);
                rangeEnd = cal.getTimeInMillis();
                break;
        }
    }

    /**
     * Receives a calendar at the newest record's time and moves it to the start of that record's
     * hour, day, week or year; month mode uses the record's day. Only when the shown range starts
     * later than that does it become the new rangeStart, with rangeOffset set to the DateUtils2
     * distance in that mode's units and the label text refreshed. It does not request data,
     * because buildChart goes on with the same records and the new rangeStart.
     */
    private void alignToRange(Calendar cal) {
        long newRangeStart;
        switch (rangeMode) {
            case R.id.range_hour:
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                if (rangeStart > cal.getTimeInMillis()) {
                    rangeOffset = DateUtils2.hoursBetween(cal.getTimeInMillis(), rangeStart);
                    rangeStart = cal.getTimeInMillis();
                    updateRangeLabel();
                }
                break;
            case R.id.range_day:
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                if (rangeStart > cal.getTimeInMillis()) {
                    newRangeStart = cal.getTimeInMillis();
                    cal = Calendar.getInstance();
                    Calendar newDay = Calendar.getInstance();
                    cal.setTimeInMillis(rangeStart);
                    newDay.setTimeInMillis(newRangeStart);
                    rangeOffset = DateUtils2.daysBetween(cal, newDay);
                    rangeStart = newDay.getTimeInMillis();
                    updateRangeLabel();
                }
                break;
            case R.id.range_week:
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                long calMillis = cal.getTimeInMillis();
                cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                // Same Sunday correction as in computeRangeStart, so the record's week starts on
                // the Monday on or before it.
                if (cal.getTimeInMillis() > calMillis) cal.add(Calendar.DAY_OF_YEAR, -7);
                if (rangeStart > cal.getTimeInMillis()) {
                    newRangeStart = cal.getTimeInMillis();
                    cal = Calendar.getInstance();
                    Calendar newWeek = Calendar.getInstance();
                    cal.setTimeInMillis(rangeStart);
                    newWeek.setTimeInMillis(newRangeStart);
                    // daysBetween divided by 7 gives whole weeks; for example, 21 days apart gives
                    // an offset of 3.
                    rangeOffset = DateUtils2.daysBetween(cal, newWeek) / 7;
                    rangeStart = newWeek.getTimeInMillis();
                    updateRangeLabel();
                }
                break;
            case R.id.range_month:
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                if (rangeStart > cal.getTimeInMillis()) {
                    newRangeStart = cal.getTimeInMillis();
                    cal = Calendar.getInstance();
                    Calendar newMonth = Calendar.getInstance();
                    cal.setTimeInMillis(rangeStart);
                    newMonth.setTimeInMillis(newRangeStart);
                    // Month mode keeps the record's day as rangeStart; buildChart moves to the
                    // first of that month when framing the data.
                    rangeOffset = DateUtils2.monthsBetween(cal, newMonth);
                    rangeStart = newMonth.getTimeInMillis();
                    updateRangeLabel();
                }
                break;
            case R.id.range_year:
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                // Setting DAY_OF_YEAR to 1 after clearing the time gives the start of the record's
                // year.
                cal.set(Calendar.DAY_OF_YEAR, 1);
                if (rangeStart > cal.getTimeInMillis()) {
                    rangeOffset = DateUtils2.yearsBetween(rangeStart, cal.getTimeInMillis());
                    rangeStart = cal.getTimeInMillis();
                    updateRangeLabel();
                }
                break;
        }
    }

}
