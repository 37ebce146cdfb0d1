/*
 * Shows one heart-rate measurement as a frameless dialog fragment: a BPM and SpO2 readout, a
 * three-colour gauge, a scrollable waveform chart, five state buttons, a note field and, for users
 * without premium flags, a banner ad. onCreateView takes the HeartRateRecord from the "TEST_DATA"
 * argument and binds it to the views. It then either draws the stored waveform at once or starts
 * HeartRateLoadTask to read it from the history database first. The chosen state lives in
 * selectedState and is drawn by updateStateViews, while static accessors let outside objects read
 * and change that state, the record and the note. The banner follows the fragment lifecycle
 * through onPause, onResume and onDestroyView.
 */
package com.garteno.heartrate.view.impl;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.animation.Easing;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.mediation.admob.AdMobAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import app.core.FontAwesomeIcons;
import app.core.IconDrawable;
import javax.inject.Inject;
import app.core.ArcSegment;
import app.core.AppComponent;
import app.core.PlotData;
import app.core.LineSeries;
import app.core.AdLoadListener;
import app.core.PresenterFactory;
import app.core.SettingsHelper;
import app.core.Model;
import app.core.ResultChartData;
import app.core.EditorActionHandler;
import app.core.ResultMessageHandler;
import app.core.ResultClickListener;
import app.core.SaveResultRunnable;
import app.core.AppComponent2;
import app.core.ProtoParser;
import app.core.CompatMenuInflater;
import app.core.MvpFragment;
import app.core.HeartRateRecord;
import app.core.ResultFragmentInjector;
import app.core.ResultKeyListener;
import app.core.ResultClickListener2;
import app.core.ResultValueFormatter;
import app.core.DaggerRegistry;
import app.core.HeavyExerciseClickListener;
import app.core.RestClickListener;
import app.core.GeneralClickListener;
import app.core.AfterExerciseClickListener;
import app.core.Toolbar;
import app.core.SegmentedProgressView;
import app.core.ModuleHolder;
import app.core.AxisChart;
import app.core.TrendChart;
import app.core.PromoModel;
import app.core.ChartDescription;
import app.core.Legend;
import app.core.XAxisLabelStyle;
import app.core.ValueAxis;
import app.core.DisplayUtils;
import app.core.HostActivity;
import app.core.AuthCallback;
import app.core.BannerAdView;
import app.core.AdRequest;
import app.core.BannerAdSize;
import app.core.ResultMenuClickListener;
import com.garteno.heartrate.R;

public final class ResultFragment extends MvpFragment<ProtoParser, AuthCallback> {
    /**
     * Byte table read only by decodeString, from the start index it is given onward.
     */
    private static final byte[] encodedKey;
    private static int stateIndexA;
    private static int stateIndexB;
    @Inject
    public PresenterFactory<ProtoParser> mPresenterFactory;
    @Inject
    public PromoModel.PrefManager mPrefManager;
    @Inject
    public SettingsHelper mUtils;
    @Inject
    public PromoModel.DataManager mDataManager;
    @BindView
    TextView bpmText, spo2Text, resulDateText,
            beforeExTxt, afterExTxt, generalExTxt,
            restTxt, heavyExTxt;
    @BindView
    ImageButton beforeExBtn, afterExBtn, generalExBtn,
            restBtn, heavyExBtn;
    private final String TAG = ResultFragment.class.getSimpleName();
    private final int requestCode = 9991;
    @BindView(R.id.noteEditText)
    public EditText noteEditText;
    /**
     * State key of the record. Only "general", "st_before_ex", "st_after_ex", "st_rest" and
     * "st_heavy_ex" are drawn; any other value leaves the buttons as they are. onCreateView
     * replaces the default with the record's type.
     */
    private String selectedState = "general";
    /**
     * Record shown by the dialog, read from the arguments; HeartRateLoadTask fills its waveform
     * field in place.
     */
    private HeartRateRecord testData;
    private View rootView;
    private RelativeLayout contentLayout;
    private FrameLayout progressLayout = null;
    /**
     * Save/delete toolbar action: a trash icon for stored records, a save icon for records whose
     * id is -1.
     */
    private MenuItem saveMenuItem = null;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Built without a Looper argument, so it uses the looper of the thread that constructs the
     * fragment; its messages go to ResultMessageHandler.
     */
    public Handler handler = new Handler(new ResultMessageHandler(this));

    static {
        try {
            encodedKey = new byte[]{41, 54, -77, 93, 2, 52, -52, -15, 0, 67, -67, -5, 19, 53, -11, 1, -2, 4, 5, 0, -2, -1, 0, 3, 0, -7, -1, 6, -3, 5, 1, -8, 7, -4, -5, 8, -6, 6, -2, -1, 2};
            stateIndexA = 0;
            stateIndexB = 1;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * The static methods below expose private fields and updateStateViews to code outside this
     * class, such as the listener objects created in onCreateView. The setters return the value
     * they store.
     */
    public static String getLogTag(ResultFragment fragment) {
        return fragment.TAG;
    }

    public static MenuItem getSaveMenuItem(ResultFragment fragment) {
        return fragment.saveMenuItem;
    }

    public static String setSelectedState(ResultFragment fragment, String state) {
        fragment.selectedState = state;
        return state;
    }

    public static HeartRateRecord getTestData(ResultFragment fragment) {
        return fragment.testData;
    }

    public static HeartRateRecord setTestData(ResultFragment fragment, HeartRateRecord record) {
        fragment.testData = record;
        return record;
    }

    public static void refreshStateViews(ResultFragment fragment) {
        fragment.updateStateViews();
    }

    public static void postNoteUpdate(ResultFragment fragment, HeartRateRecord record) {
        // The note text is read on the calling thread. SaveResultRunnable is then queued on the
        // main looper, so the save runs after the current main-thread work finishes.
        String note = fragment.noteEditText.getText().toString();
        new Handler(Looper.getMainLooper()).post(new SaveResultRunnable(fragment, record, note));
    }

    public static String getSelectedState(ResultFragment fragment) {
        return fragment.selectedState;
    }

    @Override
    protected final void injectComponent(AppComponent component) {
        // Builds the generated injector and fills the @Inject fields. The component must be
        // non-null and must be an AppComponent2, or the cast below throws ClassCastException.
        ResultFragmentInjector.Builder injector = new ResultFragmentInjector.Builder((byte) 0);
        if (component == null) {
            throw new NullPointerException();
        }
        injector.component = (AppComponent2) component;
        injector.module = new ModuleHolder();
        if (injector.module == null) {
            injector.module = new ModuleHolder();
        }
        DaggerRegistry.Checks.requireSet(injector.component, AppComponent2.class);
        // This must run before onCreateView, which reads mUtils and mPrefManager right away.
        new ResultFragmentInjector(injector.module, injector.component, (byte) 0).injectMembers(this);
    }

    /**
     * Null until onCreateView; showHeartRateChart returns early while it is null.
     */
    private TrendChart chart;
    /**
     * Rebuilt by each showHeartRateChart call; HeartRateLoadTask empties it before loading.
     */
    private ResultChartData chartData = null;

    @Override
    protected final PresenterFactory<ProtoParser> getPresenterFactory() {
        return mPresenterFactory;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Feature 1 is FEATURE_NO_TITLE and soft input mode 32 is SOFT_INPUT_ADJUST_RESIZE. The
        // dialog has no title bar and resizes above the keyboard while the note is edited. Window
        // features must be requested before content is set, which is why this is done here.
        dialog.getWindow().requestFeature(1);
        dialog.getWindow().setSoftInputMode(32);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return dialog;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_result, container, false);
        ButterKnife.bind(this, rootView);
        // The host activity is dereferenced on the next line, so the fragment must be attached
        // when its view is created. Flag 128 is FLAG_KEEP_SCREEN_ON, which onDestroyView clears.
        final HostActivity activity = (activityRef == null ? null : (HostActivity) activityRef.activity);
        activity.getWindow().addFlags(128);
        contentLayout = rootView.findViewById(R.id.result_content);
        // Content stays hidden behind the spinner until the record block below binds the data and
        // swaps the two; with no record, or no live activity, the spinner stays.
        contentLayout.setVisibility(View.INVISIBLE);
        progressLayout = rootView.findViewById(R.id.progress_spinner);
        progressLayout.setVisibility(View.VISIBLE);
        toolbar.setOnMenuItemClickListener(new ResultMenuClickListener(this));
        final MenuInflater menuInflater = new CompatMenuInflater(toolbar.getContext());
        // ensureMenu is called before each access to menuView so the menu view exists.
        toolbar.ensureMenu();
        menuInflater.inflate(R.menu.menu_result, toolbar.menuView.getMenu());
        toolbar.ensureMenu();
        saveMenuItem = toolbar.menuView.getMenu().findItem(R.id.action_save_delete);
        final MenuItem menuItem = saveMenuItem;
        // Default action icon is a white trash can (color -1 is 0xFFFFFFFF) sized to 20dp, for
        // example 60 px at density 3.
        IconDrawable trashIcon = new IconDrawable(activity).icon(FontAwesomeIcons.Icon.faw_trash_o).color(-1);
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0F, trashIcon.context.getResources().getDisplayMetrics());
        trashIcon.iconHeight = iconSize;
        trashIcon.iconWidth = iconSize;
        trashIcon.setBounds(0, 0, iconSize, iconSize);
        trashIcon.invalidateSelf();
        menuItem.setIcon(trashIcon);
        toolbar.setTitle(activity.getString(R.string.result_title));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new ResultClickListener2(this));
        chart = rootView.findViewById(R.id.result_chart);
        // Empty description and no-data text keep the chart blank until showHeartRateChart sets
        // data.
        ChartDescription description = new ChartDescription();
        description.text = "";
        chart.setDescription(description);
        chart.setNoDataText("");
        chart.setTouchEnabled(true);
        // Dragging is the only touch interaction left: scaling and pinch zoom are off, and the
        // legend and all three axes end up disabled after being styled.
        if (chart instanceof AxisChart) {
            AxisChart lineChart = (AxisChart) chart;
            lineChart.setDrawGridBackground(false);
            lineChart.setDragEnabled(true);
            lineChart.setPinchZoom(false);
            lineChart.setScaleEnabled(false);
            lineChart.setPinchZoom(false);
            Legend l = lineChart.getLegend();
            int legendForm = Legend.LegendForm.DEFAULT;
            l.form = 5;
            l.textColor = 0xFFFFFFFF;
            l.setTextSize(10f);
            l.setLegendPosition(Legend.LegendPosition.BELOW_LEFT);
            l.enabled = false;
            XAxisLabelStyle xAxis = lineChart.xAxis;
            xAxis.limitLines.clear();
            int xAxisPosition = XAxisLabelStyle.LabelPosition.TOP;
            xAxis.position = 1;
            xAxis.typeface = typeface;
            xAxis.setTextSize(8f);
            xAxis.textColor = 0xFFFFFFFF;
            ValueAxis leftAxis = lineChart.getAxisLeft();
            leftAxis.typeface = typeface;
            int leftAxisPosition = ValueAxis.Position.DEFAULT;
            leftAxis.position = 2;
            leftAxis.setTextSize(8f);
            leftAxis.textColor = 0xFFFFFFFF;
            leftAxis.enabled = false;
            lineChart.axisRight.enabled = false;
            lineChart.xAxis.enabled = false;
            lineChart.setScaleEnabled(false);
        }
        if (getArguments() != null) {
            // Without arguments or a record, only the toolbar, the spinner and the button sizing
            // below take effect.
            testData = (HeartRateRecord) getArguments().getSerializable("TEST_DATA");
            if (testData != null) {
                // An id of -1 marks a record not yet stored, so the action shows a save icon in
                // place of the trash can.
                if (testData.id == -1L) {
                    IconDrawable saveIcon = new IconDrawable(activity).icon(FontAwesomeIcons.Icon.faw_save).color(-1);
                    int saveIconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0F, saveIcon.context.getResources().getDisplayMetrics());
                    saveIcon.iconHeight = saveIconSize;
                    saveIcon.iconWidth = saveIconSize;
                    saveIcon.setBounds(0, 0, saveIconSize, saveIconSize);
                    saveIcon.invalidateSelf();
                    menuItem.setIcon(saveIcon);
                }
                // A record that carries samples is drawn at once.
                if (testData.waveform != null && testData.waveform.size() > 0) {
                    showHeartRateChart(testData.waveform);
                }
                // A stored record without samples has them read from the database off the main
                // thread; the task ignores its string argument. An unsaved record with no waveform
                // gets no chart.
                if (testData.waveform == null && testData.id != -1L) {
                    new HeartRateLoadTask().execute("bbbbbbbbbbb");
                }
                if (SettingsHelper.isActivityAlive(this)) {
                    final HeartRateRecord data = testData;
                    // Taking the record's type lets updateStateViews mark the stored state.
                    selectedState = data.type;
                    getResources();
                    bpmText.setText(data.result + " BPM");
                    getResources();
                    spo2Text.setText(data.oxygen + " %SpO2");

                    final Date testDate = new Date(data.timeTested);
                    resulDateText.setText(mUtils.dateTimeFormat().format(testDate));

                    final SegmentedProgressView progressBar = rootView.findViewById(R.id.result_gauge);

                    // The gauge spans 0–210 in three equal arcs, so each arc covers about 70
                    // units. The mapping below puts 30–80 BPM at 19–69 in green, 81–120 BPM at
                    // 71–140 in yellow, and 121–210 BPM at 140–209 in red.
                    progressBar.setMax(210);

                    final ArrayList<ArcSegment> list = new ArrayList<>();
                    final ArcSegment segment_green = new ArcSegment();
                    segment_green.weight = 33.333336F;
                    segment_green.colorRes = R.color.gauge_green;
                    list.add(segment_green);

                    final ArcSegment segment_yellow = new ArcSegment();
                    segment_yellow.weight = 33.333336F;
                    segment_yellow.colorRes = R.color.gauge_yellow;
                    list.add(segment_yellow);
                    final ArcSegment segment_red = new ArcSegment();
                    segment_red.weight = 33.333336F;
                    segment_red.colorRes = R.color.gauge_red;
                    list.add(segment_red);
                    progressBar.segments = list;
                    progressBar.invalidate();

                    // Worked values: 60 BPM gives 49; 100 gives 70 + 20 * 1.75 = 105; 150 gives
                    // 140 + 30 * 0.7777 = 163.3, truncated to 163. Below 30 or above 210 the gauge
                    // stays at 0.
                    int progress = 0;
                    if (data.result >= 30 && data.result <= 80) {
                        progress = data.result - 11;
                    } else if (data.result > 80 && data.result <= 120) {
                        progress = (int) (70 + (data.result - 80) * 1.75);
                    } else if (data.result > 120 && data.result <= 210) {
                        progress = (int) (140 + (data.result - 120) * 0.7777);
                    }
                    progressBar.setProgress(progress);
                    // Each state button gets its own listener bound to this record.
                    beforeExBtn.setOnClickListener(new ResultClickListener(this, data));
                    afterExBtn.setOnClickListener(new AfterExerciseClickListener(this, data));
                    generalExBtn.setOnClickListener(new GeneralClickListener(this, data));
                    restBtn.setOnClickListener(new RestClickListener(this, data));
                    heavyExBtn.setOnClickListener(new HeavyExerciseClickListener(this, data));
                    // The keyboard action key reads "Save", and EditorActionHandler handles it for
                    // this record.
                    noteEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    getResources();
                    noteEditText.setImeActionLabel("Save", EditorInfo.IME_ACTION_DONE);
                    noteEditText.setOnEditorActionListener(new EditorActionHandler(this, data));
                    noteEditText.setText(data.note);
                    // The cursor moves to the end of an existing note; null or empty notes skip
                    // this step.
                    if (data.note != null && data.note.length() > 0) {
                        noteEditText.setSelection(data.note.length());
                    }
                    updateStateViews();
                    // The gauge only displays a value and takes no input.
                    progressBar.setEnabled(false);
                    // Data is bound, so the content is shown and the spinner removed.
                    contentLayout.setVisibility(View.VISIBLE);
                    contentLayout.postInvalidate();
                    progressLayout.setVisibility(View.GONE);
                    progressLayout.postInvalidate();
                }
            }
        }
        if (rootView.findViewById(R.id.result_ad_container) != null) {
            // The ad setup runs only when the layout has an ad container and neither PLATINUM_TAG
            // nor PREMIUM_TAG is set.
            if (!mUtils.prefManager.store.sharedPreferences.getBoolean("PLATINUM_TAG", false)
                    && !mUtils.prefManager.store.sharedPreferences.getBoolean("PREMIUM_TAG", false)) {
                if (activity != null) {
                    // The chart adapts to the screen's height/width ratio. At 960 px tall or less
                    // with a ratio of at least 1.66, such as 800x480 (1.67), the chart keeps a
                    // 100dp minimum height (200 px at density 2). Below 1.66 it is hidden. Taller
                    // screens at 1.66 or more, such as 1920x1080 (1.78), leave it unchanged.
                    final float screenRatio = (float) SettingsHelper.screenHeight / SettingsHelper.screenWidth;
                    if (SettingsHelper.screenHeight <= 960 && screenRatio >= 1.66) {
                        chart.setMinimumHeight((int) ((100 * mUtils.density) + 0.5f));
                    } else if (screenRatio < 1.66) {
                        chart.setVisibility(View.GONE);
                    }

                    if (mUtils.shouldPromptUpgrade()) {
                        setupAdView();
                    }
                }
            }
        }
        // getDialog must be non-null here, so the fragment has to be shown as a dialog; key
        // presses go to ResultKeyListener.
        getDialog().setOnKeyListener(new ResultKeyListener(this));
        // Five state buttons share 84% of the screen width: each is width * 0.84 / 6.4, and the
        // rest is split into ten margins, one on each side of each button. At 1080 px: 907.2 / 6.4
        // = 141.75, giving 142 px buttons; (907.2 - 710) / 10 = 19.72, giving 20 px margins; the
        // total is 5 * (142 + 40) = 910 px.
        double heartiCircleSize = (SettingsHelper.screenWidth * 0.84) / 6.4f;
        final int iconWidth = (int) Math.round(heartiCircleSize);
        heartiCircleSize = (SettingsHelper.screenWidth * 0.84 - 5 * iconWidth) / 10;
        final int iconPadding = (int) Math.round(heartiCircleSize);
        ViewGroup.MarginLayoutParams params;
        // Captions match the button width and are two thirds as tall (142 / 1.5 = 94 px). They get
        // half the padding on three sides (2 * 20 / 4 = 10 px, integer division) and the full
        // padding below.
        params = (ViewGroup.MarginLayoutParams) beforeExTxt.getLayoutParams();
        params.width = iconWidth;
        params.height = (int) (iconWidth / 1.5f);
        params.setMargins(2 * iconPadding / 4, 2 * iconPadding / 4, 2 * iconPadding / 4, iconPadding);
        params = (ViewGroup.MarginLayoutParams) afterExTxt.getLayoutParams();
        params.width = iconWidth;
        params.height = (int) (iconWidth / 1.5f);
        params.setMargins(2 * iconPadding / 4, 2 * iconPadding / 4, 2 * iconPadding / 4, iconPadding);
        params = (ViewGroup.MarginLayoutParams) generalExTxt.getLayoutParams();
        params.width = iconWidth;
        params.height = (int) (iconWidth / 1.5f);
        params.setMargins(2 * iconPadding / 4, 2 * iconPadding / 4, 2 * iconPadding / 4, iconPadding);
        params = (ViewGroup.MarginLayoutParams) restTxt.getLayoutParams();
        params.width = iconWidth;
        params.height = (int) (iconWidth / 1.5f);
        params.setMargins(2 * iconPadding / 4, 2 * iconPadding / 4, 2 * iconPadding / 4, iconPadding);
        params = (ViewGroup.MarginLayoutParams) heavyExTxt.getLayoutParams();
        params.width = iconWidth;
        params.height = (int) (iconWidth / 1.5f);
        params.setMargins(2 * iconPadding / 4, 2 * iconPadding / 4, 2 * iconPadding / 4, iconPadding);
        // Buttons are square with the same padding on every side.
        params = (ViewGroup.MarginLayoutParams) beforeExBtn.getLayoutParams();
        params.width = iconWidth;
        params.height = iconWidth;
        params.setMargins(iconPadding, iconPadding, iconPadding, iconPadding);
        params = (ViewGroup.MarginLayoutParams) afterExBtn.getLayoutParams();
        params.width = iconWidth;
        params.height = iconWidth;
        params.setMargins(iconPadding, iconPadding, iconPadding, iconPadding);
        params = (ViewGroup.MarginLayoutParams) generalExBtn.getLayoutParams();
        params.width = iconWidth;
        params.height = iconWidth;
        params.setMargins(iconPadding, iconPadding, iconPadding, iconPadding);
        params = (ViewGroup.MarginLayoutParams) restBtn.getLayoutParams();
        params.width = iconWidth;
        params.height = iconWidth;
        params.setMargins(iconPadding, iconPadding, iconPadding, iconPadding);
        params = (ViewGroup.MarginLayoutParams) heavyExBtn.getLayoutParams();
        params.width = iconWidth;
        params.height = iconWidth;
        params.setMargins(iconPadding, iconPadding, iconPadding, iconPadding);
        return rootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 2 is DialogFragment.STYLE_NO_FRAME, applied with the result dialog theme.
        setStyle(2, R.style.ResultDialogTheme);
    }

    /**
     * Marks the button for selectedState with the selected background and shows only its caption.
     * Other buttons' backgrounds are never reset here; highlightSelectedButton does that for
     * whichever state selectedState holds at the time of the call.
     */
    private void updateStateViews() {
        switch (selectedState) {
            case "general":
                generalExBtn.setBackgroundResource(R.drawable.state_button_selected);
                beforeExTxt.setVisibility(View.INVISIBLE);
                afterExTxt.setVisibility(View.INVISIBLE);
                generalExTxt.setVisibility(View.VISIBLE);
                restTxt.setVisibility(View.INVISIBLE);
                heavyExTxt.setVisibility(View.INVISIBLE);
                break;
            case "st_before_ex":
                beforeExBtn.setBackgroundResource(R.drawable.state_button_selected);
                beforeExTxt.setVisibility(View.VISIBLE);
                afterExTxt.setVisibility(View.INVISIBLE);
                generalExTxt.setVisibility(View.INVISIBLE);
                restTxt.setVisibility(View.INVISIBLE);
                heavyExTxt.setVisibility(View.INVISIBLE);
                break;
            case "st_after_ex":
                afterExBtn.setBackgroundResource(R.drawable.state_button_selected);
                beforeExTxt.setVisibility(View.INVISIBLE);
                afterExTxt.setVisibility(View.VISIBLE);
                generalExTxt.setVisibility(View.INVISIBLE);
                restTxt.setVisibility(View.INVISIBLE);
                heavyExTxt.setVisibility(View.INVISIBLE);
                break;
            case "st_rest":
                restBtn.setBackgroundResource(R.drawable.state_button_selected);
                beforeExTxt.setVisibility(View.INVISIBLE);
                afterExTxt.setVisibility(View.INVISIBLE);
                generalExTxt.setVisibility(View.INVISIBLE);
                restTxt.setVisibility(View.VISIBLE);
                heavyExTxt.setVisibility(View.INVISIBLE);
                break;
            case "st_heavy_ex":
                heavyExBtn.setBackgroundResource(R.drawable.state_button_selected);
                beforeExTxt.setVisibility(View.INVISIBLE);
                afterExTxt.setVisibility(View.INVISIBLE);
                generalExTxt.setVisibility(View.INVISIBLE);
                restTxt.setVisibility(View.INVISIBLE);
                heavyExTxt.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private BannerAdView adView;
    /**
     * Creates a banner, picks its unit id and request, and adds it to the ad container.
     */
    private void setupAdView() {
        // With no container in this layout, no ad is created.
        final RelativeLayout dlgParent = rootView.findViewById(R.id.result_ad_container);
        if (dlgParent == null) {
            return;
        }
        // Advances the static counters also used by decodeString.
        int rShift = stateIndexA + 73;
        stateIndexB = rShift % 128;
        // Any earlier banner is detached from its parent and paused before being replaced, so the
        // container receives only the new one.
        if (adView != null) {
            ViewManager parent = (ViewManager) adView.getParent();
            if (parent != null) {
                parent.removeView(adView);
            }
            adView.pause();
        }
        adView = new BannerAdView(activityRef == null ? null : (HostActivity) activityRef.activity);

        String str;
        // A stored ADMOB_ID is used only when use_backup_ads_id is on and the stored value is not
        // the "none" default.
        if (mPrefManager.settings.preferences.getBoolean("use_backup_ads_id", false)
                && !mPrefManager.store.sharedPreferences.getString("ADMOB_ID", "none").equals("none")) {
            str = mPrefManager.store.sharedPreferences.getString("ADMOB_ID", "none");
        } else {
            // Built-in ad unit id, kept encoded.
            byte start = encodedKey[21];
            byte seed = encodedKey[8];
            str = decodeString(start, seed, (byte) seed).intern();
        }

        adView.setAdUnitId(str);
        // The container height is set to 50dp for the standard banner, for example 150 px at
        // density 3, rounded by adding 0.5 before truncation.
        adView.setAdSize(BannerAdSize.BANNER);
        adView.setAdListener(new AdLoadListener(this, dlgParent));
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.params.testDevices.add("");
        AdRequest adRequest = new AdRequest(builder, (byte) 0);

        // In the EEA, any consent status other than NON_PERSONALIZED loads the standard request
        // and returns. NON_PERSONALIZED rebuilds the request with the AdMob network extra npa=1
        // for non-personalized ads. Outside the EEA the standard request is used.
        if (mPrefManager.isInEea()) {
            rShift = stateIndexB + 93;
            stateIndexA = rShift % 128;
            if (!ConsentInformation.getInstance(activityRef == null ? null : activityRef.context)
                    .getConsentStatus().toString().equalsIgnoreCase("NON_PERSONALIZED")) {
                adView.loadAd(adRequest);
                dlgParent.getLayoutParams().height = (int) ((50 * mUtils.density) + 0.5f);
                dlgParent.addView(adView);
                return;
            }

            rShift = stateIndexB + 57;
            stateIndexA = rShift % 128;
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            AdRequest.Builder npaBuilder = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras);
            npaBuilder.params.testDevices.add("");
            adRequest = new AdRequest(npaBuilder, (byte) 0);
            if (rShift % 2 == 0) {
                int setConfirm = stateIndexB + 61;
                stateIndexA = setConfirm % 128;
            }
        }
        adView.loadAd(adRequest);
        dlgParent.getLayoutParams().height = (int) ((50 * mUtils.density) + 0.5f);
        dlgParent.addView(adView);
    }

    @Override
    public final void onResume() {
        // Resumes the banner paused in onPause.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Sets the button for the current selectedState back to the unselected background; unknown
     * states change nothing.
     */
    public static void highlightSelectedButton(ResultFragment fragment) {
        switch (fragment.selectedState) {
            case "general":
                fragment.generalExBtn.setBackgroundResource(R.drawable.state_button_unselected);
                break;
            case "st_before_ex":
                fragment.beforeExBtn.setBackgroundResource(R.drawable.state_button_unselected);
                break;
            case "st_after_ex":
                fragment.afterExBtn.setBackgroundResource(R.drawable.state_button_unselected);
                break;
            case "st_rest":
                fragment.restBtn.setBackgroundResource(R.drawable.state_button_unselected);
                break;
            case "st_heavy_ex":
                fragment.heavyExBtn.setBackgroundResource(R.drawable.state_button_unselected);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onDestroyView() {
        // Frees the banner and clears the keep-screen-on flag set in onCreateView. The host
        // activity must still be reachable here, or the dereference throws.
        if (adView != null) {
            adView.destroy();
        }
        (activityRef == null ? null : (HostActivity) activityRef.activity).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    private final Typeface typeface = Typeface.DEFAULT;

    /**
     * Draws the samples as one green line. It zooms horizontally based on the BPM and the sample
     * count, then scrolls to the end of the series.
     */
    protected final void showHeartRateChart(ArrayList<Double> heartRateValues) {
        // Works on a copy, so trimming and reversing leave the record's waveform untouched.
        ArrayList<Double> values = new ArrayList<>(heartRateValues);
        Collections.copy(values, heartRateValues);

        final ArrayList<Model> yVals1 = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        if (values.size() == 0) {
            return;
        }
        if (chart == null) {
            return;
        }
        int trimIndex = findTrimIndex(values);
        if (trimIndex < values.size()) values = new ArrayList<>(values.subList(trimIndex, values.size()));
        // After reversal x = 0 holds the last stored sample, and every value's sign is flipped.
        Collections.reverse(values);
        for (int i = 0; i < values.size(); i++) {
            yVals1.add(new Model(i, (float) (values.get(i) * -1)));
            labels.add(String.valueOf(i));
        }
        // Single series drawn with 1.8dp lines and 4dp dots, no value labels and no highlighting.
        final LineSeries set1 = new LineSeries(yVals1, "");
        set1.label = "";
        set1.setColor(Color.parseColor("#4cbe99"));
        set1.lineWidth = DisplayUtils.dpToPx(1.8f);
        set1.drawValues = false;
        final int color = Color.parseColor("#4cbe99");
        if (set1.mCircleColors == null) {
            set1.mCircleColors = new ArrayList<>();
        }
        set1.mCircleColors.clear();
        set1.mCircleColors.add(Integer.valueOf(color));
        set1.circleSize = DisplayUtils.dpToPx(4f);
        set1.drawCircles = true;
        set1.drawCubic = false;
        set1.highlightEnabled = false;
        set1.valueFormatter = new ResultValueFormatter(this);

        final ArrayList dataSets_1 = new ArrayList<>();
        dataSets_1.add(set1);

        chartData = new ResultChartData(dataSets_1);

        // The zoom divisor is 50 only when all three preferences are true; otherwise it is 30.
        boolean hardwareEnable = mPrefManager.settings.preferences.getBoolean("hardwareSensorEnable", true);
        boolean useHrmSensorVersionA = mPrefManager.settings.preferences.getBoolean("hrmSensor", false);
        boolean useHrmSensorVersionB = mPrefManager.settings.preferences.getBoolean("hrmSensorN4", false);

        // Example: a 72 BPM record with 600 samples gives phaseY = 1.2 * 600 / 30 = 24 and
        // xVisible = round(600 / 24 * 7) = 175. The chart zooms 24 / 7 ≈ 3.43 times and scrolls to
        // x = 425. Because size cancels, xVisible is about 12600 / result, or 21000 / result with
        // divisor 50. testData must be non-null here.
        final int size = labels.size();
        float phaseY;
        long xVisible;
        if (hardwareEnable && useHrmSensorVersionA && useHrmSensorVersionB) {
            phaseY = testData.result / 60f * size / 50.0f;
            xVisible = Math.round(size / phaseY * 7);
        } else {
            phaseY = testData.result / 60f * size / 30.0f;
            xVisible = Math.round(size / phaseY * 7);
        }
        // Below phaseY 7 the chart stays at scale 1.
        float scaleFactor = 1f;
        if (phaseY >= 7) {
            scaleFactor = phaseY / 7f;
        }
        // The chart is cleared before the zoom and scroll; data is set afterwards and the
        // animation starts last.
        chart.clear();
        chart.zoom(scaleFactor, 1f, 0f, 0f);
        chart.moveViewToX(size - xVisible);
        final PlotData data = chartData;
        data.setValueTypeface(typeface);
        data.notifyDataChanged();
        data.calcMinMax();
        chart.setData(chartData);
        chart.animateXY(Easing.EasingOption.EaseInBack);
    }

    /**
     * Returns the start index: 15 samples before the first value whose magnitude exceeds 5. If
     * that index is below 60, or no value exceeds 5, it returns raw.size(), and the caller then
     * keeps every sample. For example, a first loud sample at 100 gives 85, so samples 0–84 are
     * dropped; one at 50 gives 35, which is below 60, so nothing is dropped.
     */
    private static int findTrimIndex(final ArrayList<Double> raw) {
        int realSize = raw.size();
        int maxTrim = 15;
        for (int i = 0; i < realSize; i++) {
            double d = raw.get(i);
            d = Math.abs(d);
            double minPerct = 5;
            if (d > minPerct) {
                int keepIndex = i - maxTrim;
                if (keepIndex < 30 + 30) {
                    keepIndex = raw.size();
                }
                return keepIndex;
            }
        }
        return realSize;
    }

    /**
     * Passes result to the target fragment's onActivityResult with the stored request code and an
     * empty Intent; a target fragment must have been set.
     */
    public static void finishWithResult(ResultFragment fragment, int result) {
        final Intent intent = new Intent();
        fragment.getTargetFragment().onActivityResult(fragment.getTargetRequestCode(), result, intent);
    }

    /**
     * Reads the waveform for testData on a background thread and draws it on the main thread. The
     * record is updated in place, so later reads of testData see the loaded samples.
     */
    final class HeartRateLoadTask extends AsyncTask<String, String, Boolean> {

        private boolean loaded;

        private HeartRateLoadTask() {
            this.loaded = false;
        }

        @Override
        protected final Boolean doInBackground(final String... params) {
            if (SettingsHelper.isActivityAlive(ResultFragment.this)) {
                if (getTestData(ResultFragment.this) != null && getTestData(ResultFragment.this).waveform == null) {
                    final HeartRateRecord data = getTestData(ResultFragment.this);
                    final PromoModel.DataManager dataManager = ResultFragment.this.mDataManager;
                    long id = getTestData(ResultFragment.this).id;
                    data.waveform = dataManager.historyDatabase.getWaveform(id);
                    this.loaded = true;
                }
                if (getTestData(ResultFragment.this) != null) {
                    this.loaded = true;
                }
            }
            return this.loaded;
        }

        @Override
        protected final void onPostExecute(final Boolean result) {
            if (getTestData(ResultFragment.this) != null) {
                if (getTestData(ResultFragment.this).waveform != null && getTestData(ResultFragment.this).waveform.size() > 0) {
                    ResultFragment.this.showHeartRateChart(getTestData(ResultFragment.this).waveform);
                }
                if (SettingsHelper.isActivityAlive(ResultFragment.this) && !result) {
                    Toast toast = Toast.makeText((ResultFragment.this.activityRef == null ? null : (HostActivity) ResultFragment.this.activityRef.activity), "Fail to read database", 1);
                    toast.setGravity(48, 25, 400);
                    toast.show();
                }
            }
        }

        @Override
        protected final void onPreExecute() {
            if (ResultFragment.this.chartData != null) {
                final PlotData set = ResultFragment.this.chartData;
                if (set.entries != null) {
                    set.entries.clear();
                }
                set.clear();
            }
            this.loaded = false;
        }

        @Override
        protected final void onCancelled() {
            if (SettingsHelper.isActivityAlive(ResultFragment.this)) {
                Toast toast = Toast.makeText((ResultFragment.this.activityRef == null ? null : (HostActivity) ResultFragment.this.activityRef.activity), "Fail to read database", 1);
                toast.setGravity(48, 25, 400);
                toast.show();
            }
        }

    }

    /**
     * Builds a string of lengthSeed * 3 + 38 characters. The first character code is 99 - 2 *
     * valueSeed, and each following one is the previous value minus the next table byte, read from
     * index start + 5 onward. Only the low 8 bits of each value are kept. new String(byte[], 0)
     * places each byte in the low half of a char with a zero high byte, so bytes above 127 become
     * codes 128–255.
     */
    private static String decodeString(byte start, int lengthSeed, short valueSeed) {
        int length = (lengthSeed * 3) + 38;
        int value = 99 - (valueSeed * 2);
        int index = 0;
        byte[] table = encodedKey;
        int offset = start + 4;
        byte[] out = new byte[length];
        length--;
        while (true) {
            out[index] = (byte) value;
            if (index == length) {
                return new String(out, 0);
            }
            offset++;
            byte step = table[offset];
            index++;
            int counter = stateIndexB + 17;
            stateIndexA = counter % 128;
            value -= step;
        }
    }

}
