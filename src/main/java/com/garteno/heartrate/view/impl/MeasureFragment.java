/*
 * Drives the measuring screen: it renders heart rate, SpO2, progress, a live sample graph and a
 * pulsing heart image as the presenter pushes values through the HeartRateView callbacks. It also
 * shows the start, daily-limit, sensor-failure and permission dialogs. Control also arrives
 * through EventBus: onStart registers and onStop unregisters, so the START_MEASURE, STOP_MEASURE,
 * close_start_dialog and show_start_dialog messages and the update_last_his history event reach it
 * only while it is started. inject must run before onCreateView, which uses the typeface and
 * settingsHelper it sets up. onResume reads the graph and progress preferences that gate
 * showSample and showProgress.
 */
package com.garteno.heartrate.view.impl;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garteno.heartrate.R;
import com.garteno.heartrate.data.dsp.HeartRateSourceImpl;

import java.util.Date;
import java.util.HashMap;

import app.core.AppComponent;
import app.core.PromoModel;
import app.core.BaseFragment;
import app.core.ContextCompat;
import app.core.HistoryEvent;
import org.greenrobot.eventbus.EventBus;
import app.core.HeartImageResizer;
import app.core.HeartRateRecord;
import app.core.HeartRateView;
import app.core.HistoryTab;
import javax.inject.Inject;
import app.core.LineGraphView;
import app.core.MeasureFragmentInjector;
import app.core.MeasurePresenter;
import app.core.MessageEvent;
import app.core.OpenShopClickListener;
import app.core.PresenterFactory;
import app.core.ScrollStateHolder;
import app.core.SettingsHelper;
import org.greenrobot.eventbus.Subscribe;
import app.core.UpdateHistoryHandler;
import app.core.AutoOpenHistoryTask;
import app.core.ActivityFinishClickListener;
import app.core.NoOpDialogClickListener;
import app.core.SensorFailureClickListener;
import app.core.ShowEntryTask;
import app.core.StartDialogClickListener;
import app.core.ViewClickListener;
import app.core.LayoutReadyRunnable;

/**
 * The fragment is its own HeartRateView, so the presenter made by presenterFactory calls back into
 * the methods below; the bound view fields stay null until ButterKnife.bind runs in onCreateView.
 */
public final class MeasureFragment extends BaseFragment<MeasurePresenter, HeartRateView> implements HeartRateView {

    @BindView(R.id.measure_tv) TextView topMessageTv;
    @BindView(R.id.bpm_tv) TextView bpmResultTv;
    @BindView(R.id.bpm_unit_tv) TextView bpmUnitTv;
    @BindView(R.id.spo2_tv) TextView spo2ResultTv;
    @BindView(R.id.spo2_unit_tv) TextView spo2UnitTv;
    @BindView(R.id.progressBar1) public ProgressBar progressBar;
    @BindView(R.id.heart_img) public ImageView heartImg;
    @BindView(R.id.sensor_state) TextView lastResultTv;

    @Inject public PromoModel.PrefManager prefManager;
    @Inject public PromoModel.DataManager dataManager;

    @Inject public SettingsHelper settingsHelper;
    @Inject public HeartRateSourceImpl heartRateSource;
    @Inject public PresenterFactory<MeasurePresenter> presenterFactory;
    /** Opened by AutoOpenHistoryTask; nothing sets it, so that task does nothing. */
    public HistoryTab historyTab;
    /**
     * Both flags are read from prefManager in onResume; when false, showSample and showProgress
     * drop their input.
     */
    private boolean graphEnabled;
    private boolean progressEnabled;

    private Typeface digitTypeface;
    private ObjectAnimator growAnimator;
    private ObjectAnimator shrinkAnimator;
    private LineGraphView graphView;

    /**
     * Alpha is 255/10 & 255, which is 25, so this is white at about a tenth of full opacity.
     */
    private int dimTextColor = Color.argb(255/10 & 255, 255, 255, 255);
    private int mutedTextColor = Color.argb(150, 255, 255, 255);
    private int activeTextColor = Color.argb(255, 255, 255, 255);

    /**
     * Starts as a raw 28 and is replaced in onCreateView by 28 dp converted to pixels.
     */
    private int dpMargin = 28;

    private final String tag = MeasureFragment.class.getSimpleName();

    private Handler handler = new Handler();

    /**
     * Set to true by onPause and by the STOP_MEASURE event; this class never sets it back to
     * false.
     */
    public boolean resetPending = false;

    /**
     * Receives the delayed what = 66 messages sent from onActivityResult, handled by
     * UpdateHistoryHandler for this fragment.
     */
    private Handler messageHandler = new Handler(new UpdateHistoryHandler(this));

    /**
     * Kept so the close_start_dialog event can dismiss the dialog opened in bindSource; it is
     * nulled after dismissal.
     */
    private AlertDialog startDialog = null;


    /**
     * Posts the tab-change message with value 2; bindSource and START_MEASURE post the same
     * message with value 1.
     */
    public static void postChangeTabEvent() {
        EventBus.getDefault().post(new MessageEvent("CHANGE_TAB_FROM_MEASURE", 2));
    }

    /**
     * These static accessors expose private fields to code outside the class that holds a fragment
     * reference.
     */
    public static LineGraphView getGraphView(MeasureFragment f) { return f.graphView; }

    public static Handler getHandler(MeasureFragment f) { return f.handler; }
    public static int getDpMargin(MeasureFragment f) { return f.dpMargin; }

    /**
     * Shows nothing unless the host activity is alive. The dialog cannot be cancelled, so the user
     * must pick the no-op negative button or the positive button handled by OpenShopClickListener.
     */
    public static void showDailyLimitDialog(MeasureFragment f) {
        if(SettingsHelper.isActivityAlive(f)) {
            AlertDialog.Builder limitDialogBuilder = new AlertDialog.Builder(f.host());
            // throws if the fragment is no longer attached
            f.getResources();
            limitDialogBuilder.setTitle("You have reach today limit!");
            f.getResources();
            limitDialogBuilder.setMessage("Free only for 3 measure one day. You can purchase Platinum or Premium in the Shop.");
            limitDialogBuilder.setCancelable(false);
            limitDialogBuilder.setNegativeButton(R.string.ok, new NoOpDialogClickListener(f));
            limitDialogBuilder.setPositiveButton(R.string.open_shop, new OpenShopClickListener(f));
            limitDialogBuilder.show();
        }
    }



    @Override
    protected final void inject(final AppComponent component) {
        // Loaded here because onCreateView applies it to both result text views.
        this.digitTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/AndroidClockMono-Light.ttf");

        // The source is built by hand from the component's managers before the injector, because
        // it is wrapped in the ScrollStateHolder module passed to that injector.
        heartRateSource = new HeartRateSourceImpl(host(), component.getDataManager(), component.getPrefManager());

        MeasureFragmentInjector.Builder builder = new MeasureFragmentInjector.Builder((byte) 0);
        builder.component = component;
        builder.module = new ScrollStateHolder(heartRateSource);
        // injectMembers fills the @Inject fields, including prefManager and settingsHelper, which
        // onResume and onCreateView dereference.
        new MeasureFragmentInjector(builder.module, builder.component, (byte) 0).injectMembers(this);
    }

    @Override
    protected final PresenterFactory<MeasurePresenter> getPresenterFactory() {
        return presenterFactory;
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);

        // Acts only on hiding: measurement stops, the prompt resets, and the keep-screen-on flag
        // that setConnected(true) adds is cleared. Becoming visible does nothing extra here.
        if(isReady() && !visible) {
            if (presenter != null) {
                presenter.stop();
            }
            if (isActiveInHost()) {
                if (topMessageTv != null)
                    topMessageTv.setText("TOUCH TO START");
                host().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_measure, container, false);
        ButterKnife.bind(this, view);

        bpmResultTv.setTypeface(digitTypeface);
        spo2ResultTv.setTypeface(digitTypeface);

        graphView = view.findViewById(R.id.scopes);
        graphView.reset();
        graphView.setVisibility(View.VISIBLE);

        // Converts 28 dp to pixels, rounding by adding 0.5 before truncation; at density 3.0 this
        // gives 84.
        dpMargin = (int) (28.f * settingsHelper.density + 0.5f);

        // Only screens under 1920 px tall are resized. By default the ring is 60% of screen width
        // and the graph 70 dp tall; heights of exactly 1280, 960 and 800 use 60%/60 dp, 55%/55 dp
        // and 50%/50 dp. For example, 720 x 1280 gives a 432 px ring.
        if(SettingsHelper.screenHeight < 1920) {

            int pbMax = Math.round( SettingsHelper.screenWidth * .60f); // 60 percent
            int imgMax = 70;

            if(SettingsHelper.screenHeight == 1280) {
                pbMax = Math.round( SettingsHelper.screenWidth * .60f);
                imgMax = 60;
            } else if(SettingsHelper.screenHeight == 960) {
                pbMax = Math.round( SettingsHelper.screenWidth * .55f);
                imgMax = 55;
            } else if(SettingsHelper.screenHeight==800) {
                pbMax = Math.round( SettingsHelper.screenWidth * .50f);
                imgMax = 50;
            }

            if(SettingsHelper.screenHeight < 1920) {

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();

                params.width = pbMax;
                params.height = pbMax;

                RelativeLayout.LayoutParams paramsLbl = (RelativeLayout.LayoutParams) topMessageTv.getLayoutParams();
                int px = (int) (40.f * settingsHelper.density + 0.5f);
                paramsLbl.height = px;

                RelativeLayout.LayoutParams paramsG = (RelativeLayout.LayoutParams) graphView.getLayoutParams();
                // Graph height in pixels; for example, 55 dp at density 1.5 gives 82.5 + 0.5,
                // truncated to 83.
                int pl = (int) ((float) imgMax * settingsHelper.density + 0.5f);
                paramsG.height = pl;

            }
        }

        progressBar.setProgress(0);


        // Posted instead of run inline, so HeartImageResizer executes after onCreateView has
        // returned.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new HeartImageResizer(this));


        // view.post runs the runnable once the view is attached to a window.
        view.post(new LayoutReadyRunnable(this));


        // A tap anywhere on the root view goes to ViewClickListener.
        view.setOnClickListener(new ViewClickListener(this));


        view.postDelayed(new AutoOpenHistoryTask(this), 100);

        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Every pause queues another heart-image resize and marks a reset as pending.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new HeartImageResizer(this));

        resetPending = true;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Re-read on each resume, so preference changes made elsewhere take effect when the screen
        // returns.
        graphEnabled = prefManager.isGraphEnabled();
        progressEnabled = prefManager.isProgressEnabled();

        if (topMessageTv != null)
            topMessageTv.setText("TOUCH TO START");
    }
    @Override
    public final void showProgress(final int progress) {
        if (progressEnabled)
            progressBar.setProgress(progress);
    }

    @Override
    public final void showValues(final int type, final float[] values) {
        // Only values[0] is read. It is floored and clamped to 70..100 for the SpO2 figure, so
        // 97.6 gives 97 and 120 gives 100.
        int hr = (int) Math.floor(values[0]);

        int o2 = hr;

        if (o2 > 100)
            o2 = 100;
        if (o2 < 70)
            o2 = 70;


        // type is passed through as the BPM. Below 28 both readouts fall back to 000; otherwise
        // type 72 with values[0] 96.4 shows 072 and 096.
        if (type >= 28 && o2 >= 70)
            showResults(type, o2);
        else
            showResults(0, 0);
    }

    @Override
    public final void showStatus(final int stringRes) {
        topMessageTv.setText(stringRes);
    }

    @Override
    public final void showHeartRate(final int bpm) {

        // Computed as 30000/bpm ms minus 50, so one grow-and-shrink cycle is about one beat; for
        // example, 60 bpm gives 450 ms per half. Rates below 28, and 28 or 29 where the quotient
        // exceeds 1000, fall back to 100 ms; Math.abs only matters above 600 bpm.
        long peakPtoPDistance = 100;

        // duration of each half of the heart beat animation
        if(bpm >= 28) {
            peakPtoPDistance =  (long) Math.floor(30e3F / bpm);

            if(peakPtoPDistance > 1000)
                peakPtoPDistance = 100;
            else
                peakPtoPDistance = Math.abs(peakPtoPDistance-50);
        }

        // Both animators are created once on first use; later calls only change their durations.
        if (growAnimator == null) {
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.2F);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.2F);
            growAnimator = ObjectAnimator.ofPropertyValuesHolder(heartImg, pvhX, pvhY);
            growAnimator.setInterpolator(new LinearInterpolator());
        }

        growAnimator.setDuration(peakPtoPDistance);

        if (shrinkAnimator == null) {
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0F);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0F);
            shrinkAnimator = ObjectAnimator.ofPropertyValuesHolder(heartImg, pvhX, pvhY);
            shrinkAnimator.setInterpolator(new LinearInterpolator());
        }

        shrinkAnimator.setDuration(peakPtoPDistance);

        // A fresh AnimatorSet chains the scale-up to 1.2x and the scale-back to 1.0x on each call.
        AnimatorSet s = new AnimatorSet();
        s.playSequentially(growAnimator, shrinkAnimator);
        s.start();
    }

    @Override
    public final void setRecording(final boolean isRecording) {
        // Readouts are dimmed to alpha 150 while recording and shown in full white otherwise.
        bpmResultTv.setTextColor(isRecording ? mutedTextColor : activeTextColor);
        spo2ResultTv.setTextColor(isRecording ? mutedTextColor : activeTextColor);
    }

    @Override
    public final void showSample(final long timestamp, final float value) {
        if(graphEnabled)
            graphView.addPoint(timestamp, value);
    }

    @Override
    public final void bindSource(final HeartRateSourceImpl heartRateSource) {

        // Posted before the host checks, so the tab change happens even when no dialog is shown.
        EventBus.getDefault().post(new MessageEvent("CHANGE_TAB_FROM_MEASURE", 1));

        if(host() == null || host().isFinishing() || !isActiveInHost())
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(host());

        View viewStart = LayoutInflater.from(host()).inflate(R.layout.dialog_start, null);

        // Only the title depends on the pep-talk preference; the body layout is the same.
        if(prefManager.shouldShowPepTalkDialog())
            builder.setTitle(R.string.pep_talk_title);
        else
            builder.setTitle(R.string.start_dialog_title);

        // The inflated layout is wrapped in a FrameLayout so its FrameLayout params with 20 dp
        // side margins apply inside the dialog.
        FrameLayout fl = new FrameLayout(host());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = Math.round((int) (20.f * settingsHelper.density + .5f));
        params.rightMargin = Math.round((int) (20.f * settingsHelper.density + .5f));
        viewStart.setLayoutParams(params);
        fl.addView(viewStart);


        builder.setView(fl);
        builder.setCancelable(false);
        // The dialog is not cancelable, so it closes only through the Start button or the
        // close_start_dialog event.
        builder.setPositiveButton(R.string.start, new StartDialogClickListener(this, heartRateSource));

        // create() is used instead of show() so the window animation can be set first and the
        // dialog kept in startDialog.
        startDialog = builder.create();
        startDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        startDialog.show();
    }

    @Override
    public final void showEntry(final HeartRateRecord record) {

        // Both runnables go to the main looper's queue in order, so the resize runs before
        // ShowEntryTask handles this record.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new HeartImageResizer(this));
        handler = new Handler(Looper.getMainLooper());
        handler.post(new ShowEntryTask(this, record));

    }



    @Override
    public final void setConnected(final boolean connected) {
        // The keep-screen-on flag follows the connection state, but only while the activity is
        // alive.
        if(SettingsHelper.isActivityAlive(this)) {
            if (connected) {
                host().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                host().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    @Override
    public final void showLoading() {
        // Nothing is shown if the host is missing, finishing or the fragment is not active in it.
        // The OK button goes to SensorFailureClickListener.
        if(host() == null || host().isFinishing() || !isActiveInHost())
            return;

        HashMap<String, String> params = new HashMap<>();
        params.put("sensorMode", "note4Mode");

        AlertDialog.Builder cantConnectBuilder = new AlertDialog.Builder(host());
        cantConnectBuilder.setCancelable(false);
        // throws if the fragment is no longer attached
        getResources();
        cantConnectBuilder.setTitle("Sensor access failed");
        getResources();
        cantConnectBuilder.setMessage("Please close and then reopen the app");
        cantConnectBuilder.setPositiveButton(R.string.ok, new SensorFailureClickListener(this));

        AlertDialog cantConnectDialog = cantConnectBuilder.create();
        cantConnectDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        cantConnectDialog.show();
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result codes 6803 and 106 both send message 66 to messageHandler after 150 ms. Code 106
        // first posts SHOW_INTERESTIAL_ADS when settingsHelper.shouldPromptUpgrade() is true, and
        // other codes are ignored.
        if(resultCode == 6803) {

            Message message = Message.obtain();
            message.what = 66;
            messageHandler.sendMessageDelayed(message, 150);

        }else if(resultCode == 106) {

            if(settingsHelper.shouldPromptUpgrade()){
                EventBus.getDefault().post(new HistoryEvent("SHOW_INTERESTIAL_ADS", null));
            }

            Message message = Message.obtain();
            message.what = 66;
            messageHandler.sendMessageDelayed(message, 150);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Paired with the unregister in onStop; greenrobot EventBus throws if the same subscriber
        // is registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public final void onEvent(HistoryEvent event){

        // The tag match ignores case. A null record means the latest one is read from the history
        // database, and if that is also null the line is cleared. Otherwise the text reads as the
        // formatted time followed by ": 98 %SpO2 | 72 BPM".
        if (event.tag.equalsIgnoreCase("update_last_his")) {
            HeartRateRecord record = event.record;

            if(lastResultTv != null) {

                if(record == null) {
                    record = dataManager.historyDatabase.getLastResult();
                }

                if (record != null) {
                    Date date = new Date(record.timeTested);
                    lastResultTv.setText(settingsHelper.dateTimeFormat().format(date) + ": "+record.oxygen+" %SpO2 | " + record.result + " BPM");
                } else {
                    lastResultTv.setText("");
                }

                // The updateLast flag is cleared only when the view exists, so an event that
                // arrives before onCreateView leaves it set.
                prefManager.saveBoolean("updateLast", false);
            }
        }

    }

    @Subscribe
    public final void onEvent(MessageEvent event){
        // Message names match ignoring case. START_MEASURE is ignored without a presenter;
        // STOP_MEASURE still resets the prompt and resetPending.
        if (event.message.equalsIgnoreCase("START_MEASURE")){
            if (presenter != null){
                presenter.start();

                EventBus.getDefault().post(new MessageEvent("CHANGE_TAB_FROM_MEASURE", 1));

            }
        }
        else if (event.message.equalsIgnoreCase("STOP_MEASURE")){
            if (presenter != null){
                presenter.stop();
            }
            topMessageTv.setText("TOUCH TO START");

            resetPending = true;

        }else if (event.message.equalsIgnoreCase("close_start_dialog")) {

            // The null check makes a repeated close event do nothing.
            if(startDialog != null) {
                startDialog.dismiss();
                startDialog = null;
            }
        }else if (event.message.equalsIgnoreCase("show_start_dialog")) {

            if (presenter != null) { presenter.showStartDialog(); }

        }
    }

    /**
     * Requests with code 101, which onRequestPermissionsResult matches. Nothing is requested if
     * the permission is already granted or the activity is gone.
     */
    @Override
    public final void onReset() {
        // also check if current permission was not granted
        if(SettingsHelper.isActivityAlive(this) && ContextCompat.checkSelfPermission(host(), Manifest.permission.BODY_SENSORS)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.BODY_SENSORS}, 101);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 101) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // The order matters: the start dialog closes before START_MEASURE starts the
                // presenter. With the bus's default posting mode, both are delivered synchronously
                // to this fragment's onEvent while it is registered.
                EventBus.getDefault().post(new MessageEvent("close_start_dialog", -1));
                EventBus.getDefault().post(new MessageEvent("START_MEASURE", -1));

            } else if(grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_DENIED){

                if(SettingsHelper.isActivityAlive(this)) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(host());
                    // throws if the fragment is no longer attached
                    getResources();
                    builder.setTitle("Error when accessing heart rate sensor");
                    getResources();
                    builder.setMessage("You must grant sensor permission or this app can't work.");
                    builder.setCancelable(false);
                    // A denial leads to a non-cancelable dialog whose OK goes to
                    // ActivityFinishClickListener. Any result other than a single granted or
                    // denied entry does nothing.
                    builder.setPositiveButton(R.string.ok, new ActivityFinishClickListener(this));
                    builder.show();
                }
            }
        }

    }


    /**
     * Both zero means no valid reading and shows 000 twice. Values below 100 get a faint leading 0
     * before the white digits so the readout stays three characters, for example 72 becomes 072
     * with the 0 dimmed. Values of 100 and above are shown plainly.
     */
    private void showResults(final int bpm, final int spo2) {
        if (bpm == 0 && spo2 == 0) {
            bpmResultTv.setText("000");
            spo2ResultTv.setText("000");
        }else{
            if(bpm < 100){
                SpannableStringBuilder outputBPM = new SpannableStringBuilder();
                SpannableString opacityBPM = new SpannableString("0");
                opacityBPM.setSpan(new ForegroundColorSpan(Color.parseColor("#5affffff")), 0, opacityBPM.length(), 0);
                outputBPM.append(opacityBPM);

                SpannableString solidBPM = new SpannableString(String.valueOf(bpm).toString());
                solidBPM.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, solidBPM.length(), 0);
                outputBPM.append(solidBPM);

                bpmResultTv.setText(outputBPM, TextView.BufferType.SPANNABLE);

            }else if(bpm >= 100){
                bpmResultTv.setText(String.valueOf(bpm));
            }

            if(spo2 < 100) {

                SpannableStringBuilder outputSPO2 = new SpannableStringBuilder();
                SpannableString opacitySPO2 = new SpannableString("0");
                opacitySPO2.setSpan(new ForegroundColorSpan(Color.parseColor("#5affffff")), 0, opacitySPO2.length(), 0);
                outputSPO2.append(opacitySPO2);

                SpannableString solidSPO2 = new SpannableString(String.valueOf(spo2).toString());
                solidSPO2.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, solidSPO2.length(), 0);
                outputSPO2.append(solidSPO2);

                spo2ResultTv.setText(outputSPO2, TextView.BufferType.SPANNABLE);

            }else if(spo2 >= 100){
                spo2ResultTv.setText(String.valueOf(spo2));
            }
        }
    }
}
