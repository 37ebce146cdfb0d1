/*
 * Drives the measure tab under Robolectric, from the tap through the permission request and the
 * getting-started or pep-talk dialog, then fed sensor events and the stop, to the saved record and
 * the result dialog. Each test sets the device features and the permission, starts the app through
 * the shared AppRun, taps the measure view and sends fake heart-rate events. The choreographer is
 * paused and the main looper is stepped in 10 ms slices, so event timestamps and the app's timers
 * move on together. Every fed event is logged in fed, so a test can rebuild the expected waveform
 * from it.
 */
package com.garteno.heartrate.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garteno.heartrate.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import app.core.HeartRateRecord;
import app.core.HistoryDatabase;
import app.core.LineGraphView;

@RunWith(RobolectricTestRunner.class)
public class MeasureTest {

    /** One second of a finger on the sensor: four events, 72 bpm on average. */
    private static final float[] PULSE = {70, 72, 74, 72};
    /**
     * Four equal rates, so the lowest and the highest rate are the same; the steady test expects a
     * flat line with no NaN vertices and a waveform of all 100.
     */
    private static final float[] STEADY = {72, 72, 72, 72};

    /**
     * A new AppRun for each test, closed in tearDown.
     */
    private final AppRun run = new AppRun();
    private Application app;
    private SensorManager sensorManager;
    private Sensor sensor;
    /** Time (ms) and rate of each event fed. */
    private final List<long[]> fed = new ArrayList<>();

    @Before
    public void setUp() {
        AppRun.resetStandIns();
        app = RuntimeEnvironment.getApplication();
        // Drawing a frame does not move the clock on: a second of sensor events is one second.
        ShadowChoreographer.setPaused(true);
        // The shadow of this service carries both sides of the sensor: feed sends events to its
        // listeners, and sensorListened reads whether any listener is still registered.
        sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    }

    @After
    public void tearDown() {
        run.close();
    }

    /** A device with the heart-rate and SpO2 sensor features; with the sensor itself when asked. */
    private void device(boolean withSensor) {
        // The measure tap checks these features: with neither set, a tap shows no dialog at all,
        // as in the last test.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_HEART_RATE, true);
        shadowOf(app.getPackageManager()).setSystemFeature("com.sec.feature.spo2", true);
        if (withSensor) {
            // Without this step the manager has no heart-rate sensor, which leads to the "Sensor
            // access failed" dialog after the start dialog; sensor then stays null.
            sensor = ShadowSensor.newInstance(Sensor.TYPE_HEART_RATE);
            shadowOf(sensorManager).addSensor(sensor);
        }
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static MeasureFragment measureFragment(MainActivity activity) {
        // Takes the first MeasureFragment in the manager's list and fails the test with an
        // AssertionError when there is none.
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof MeasureFragment) return (MeasureFragment) f;
        }
        throw new AssertionError("no measure tab");
    }

    private static ResultFragment resultFragment(MainActivity activity) {
        // Gives null while no result fragment is attached; idleUntil polls for it and the stop
        // test asserts it stays null.
        return (ResultFragment) activity.getFragmentManager().findFragmentByTag("RESULT_FRAGMENT");
    }

    /** Time passes in steps of 10 ms, so the frames in between are drawn as on a device. */
    private static void idle(long millis) {
        // Each step is one idleFor of 10 ms, and a remainder rounds up to a full step: idle(1000)
        // runs 100 steps, and idle(25) runs 3 steps, which is 30 ms.
        for (long t = 0; t < millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** A few frames pass after a tap. */
    private static void settle() {
        idle(100);
    }

    /** Waits for the save thread and what it posts to the screen. */
    private static void idleUntil(BooleanSupplier done) {
        // At most 500 rounds, each with a real 10 ms sleep so the other thread can work and 10 ms
        // of looper time so what it posted can run. The assertion after the loop fails the test if
        // done is still false after about 5 s.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Seconds of a finger on the sensor: its events {bpm, SpO2}, four a second. */
    private void feed(int seconds, float[] rates) {
        for (int s = 0; s < seconds; s++) {
            for (float rate : rates) {
                // The emulated clock in nanoseconds, so the timestamps follow the stepped looper
                // time.
                long now = SystemClock.elapsedRealtimeNanos();
                // Every event carries the given rate as its first value and a fixed SpO2 of 97 as
                // its second.
                shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                        .setSensor(sensor).setValues(new float[]{rate, 97}).setTimestamp(now).build());
                // Stored as milliseconds (nanoseconds / 1 000 000) and the rate cut to a long,
                // which is what the waveform check uses.
                fed.add(new long[]{now / 1000000L, (long) rate});
                // Four events 250 ms apart make one second for each pass over rates: feed(5,
                // PULSE) sends 20 events over 5 s.
                idle(250);
            }
        }
    }

    private boolean sensorListened() {
        return !shadowOf(sensorManager).getListeners().isEmpty();
    }

    private static String text(MeasureFragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    private static boolean screenKeptOn(Activity activity) {
        // True only when FLAG_KEEP_SCREEN_ON is set in the window's current attributes.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    private static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String title(AlertDialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        settle();
    }

    private static void tap(MeasureFragment f) {
        f.getView().performClick();
        settle();
    }

    private static List<HeartRateRecord> records() {
        return HistoryDatabase.getInstance(RuntimeEnvironment.getApplication()).getAllHistory();
    }

    /** Starts the app with the getting-started screen already seen: a tap gives the pep talk. */
    private MeasureFragment startSeen() {
        // commit writes at once, so the flag is stored before the main screen reads it.
        prefs().edit().putBoolean("GettingStartedWasShown", true).commit();
        return measureFragment(run.startMain());
    }

    /**
     * The auto-stop setting is 30 s here, and no getting-started flag is stored, so the first tap
     * shows the start dialog.
     */
    @Test
    public void aMeasurementReadsTheSensorStopsByItselfAndSavesTheRecord() {
        device(true);
        shadowOf(app).grantPermissions(Manifest.permission.BODY_SENSORS);
        prefs().edit().putString("auto_stop_interval", "30").commit();
        MainActivity activity = run.startMain();
        MeasureFragment measure = measureFragment(activity);

        tap(measure);
        AlertDialog gettingStarted = latestDialog();
        assertEquals(activity.getString(R.string.start_dialog_title), title(gettingStarted));
        press(gettingStarted, AlertDialog.BUTTON_POSITIVE);
        assertTrue(sensorListened());
        assertTrue(screenKeptOn(activity));
        assertEquals(activity.getString(R.string.status_started), text(measure, R.id.measure_tv));
        // Progress sits at 10 right after the start and stays there through the four seconds
        // before the first reading.
        assertEquals(10, measure.progressBar.getProgress());

        // Four seconds of contact: no reading yet. The banner is hidden while measuring.
        feed(4, PULSE);
        assertEquals("000", text(measure, R.id.bpm_tv));
        assertEquals(View.GONE, activity.findViewById(R.id.banner_container).getVisibility());
        assertEquals(10, measure.progressBar.getProgress());
        // From the fifth second the reading shows: the mean of the events, and the SpO2.
        feed(1, PULSE);
        // The mean of PULSE is (70 + 72 + 74 + 72) / 4 = 72, shown with three digits as "072".
        assertEquals("072", text(measure, R.id.bpm_tv));
        assertEquals("097", text(measure, R.id.spo2_tv));
        assertEquals(activity.getString(R.string.status_measuring), text(measure, R.id.measure_tv));
        feed(5, PULSE);
        // After 10 s of events the bar shows 60; after 15 s it shows 100.
        assertEquals(60, measure.progressBar.getProgress());
        // Every event is drawn on the pulse graph.
        LineGraphView graph = measure.getView().findViewById(R.id.scopes);
        // Ten seconds at four events a second have been fed at this point, so the graph must hold
        // 40 samples.
        assertEquals(fed.size(), graph.sampleCount);
        assertEquals(72.0, graph.values[0], 0);
        // The reading is ready after 15 s; the measurement goes on to the 30 s of the setting.
        feed(5, PULSE);
        assertEquals(100, measure.progressBar.getProgress());
        assertEquals(activity.getString(R.string.status_done), text(measure, R.id.measure_tv));
        // After 29 s in all, the 30 s limit is not reached and the listener stays registered; the
        // next second crosses it.
        feed(14, PULSE);
        assertTrue(sensorListened());
        feed(1, PULSE);
        assertFalse(sensorListened());
        assertEquals(activity.getString(R.string.status_auto_stopped), text(measure, R.id.measure_tv));

        // The record is written on another thread, so the checks wait until the result fragment is
        // attached.
        idleUntil(() -> resultFragment(activity) != null);
        List<HeartRateRecord> saved = records();
        assertEquals(1, saved.size());
        HeartRateRecord record = saved.get(0);
        assertEquals(72, record.result);
        assertEquals(97, record.oxygen);
        // The waveform: the events of the last 12 s, newest first, scaled 0..100 (lowest rate 100).
        long last = fed.get(fed.size() - 1)[0];
        List<Double> wave = new ArrayList<>();
        for (int i = fed.size() - 1; i >= 0; i--) {
            long t = fed.get(i)[0];
            if (t >= last - 12200 && t <= last - 200) wave.add(100 - (fed.get(i)[1] - 70) * 100 / 4.0);
        }
        wave.remove(0);
        assertEquals(wave, HistoryDatabase.getInstance(app).getWaveform(record.id));
        // The measure screen shows the new record as the last result.
        assertTrue(text(measure, R.id.sensor_state).endsWith(": 97 %SpO2 | 72 BPM"));
        // The result dialog is handed the saved record.
        HeartRateRecord shown = (HeartRateRecord) resultFragment(activity).getArguments().getSerializable("TEST_DATA");
        // The argument under "TEST_DATA" is compared with the saved record by id, then by rate and
        // oxygen.
        assertEquals(record.id, shown.id);
        assertEquals(72, shown.result);
        assertEquals(97, shown.oxygen);
    }

    /**
     * The auto-stop setting is off here, so only the finger leaving the sensor ends the
     * measurement; vibration is on.
     */
    @Test
    public void withoutAutoStopLiftingTheFingerEndsASteadyMeasurementAndItVibrates() {
        device(true);
        shadowOf(app).grantPermissions(Manifest.permission.BODY_SENSORS);
        prefs().edit().putBoolean("autoStop", false).putBoolean("vibrate", true).commit();
        MeasureFragment measure = startSeen();
        MainActivity activity = (MainActivity) measure.getActivity();
        tap(measure);
        press(latestDialog(), AlertDialog.BUTTON_POSITIVE);

        // Sixteen seconds passes the 15 s point where the first test stopped, yet the listener
        // stays registered because the auto-stop setting is off.
        feed(16, STEADY);
        assertTrue(sensorListened());
        assertEquals("072", text(measure, R.id.bpm_tv));
        // A steady rate is drawn as a flat line.
        for (float v : ((LineGraphView) measure.getView().findViewById(R.id.scopes)).lineVertices) {
            assertFalse(Float.isNaN(v));
        }
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // Nothing vibrates while the measurement runs; the check after the stop sees 50 ms.
        assertFalse(shadowOf(vibrator).isVibrating());

        // The finger leaves the sensor: it reports a rate of 0.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[]{0, 0}).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
        // A second after the zero event, the listener is gone and the vibrator has been run for 50
        // ms.
        idle(1000);
        assertFalse(sensorListened());
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
        idleUntil(() -> resultFragment(activity) != null);
        HeartRateRecord record = records().get(0);
        assertEquals(72, record.result);
        for (double v : HistoryDatabase.getInstance(app).getWaveform(record.id)) {
            // Every rate was 72, which is also the lowest rate, so each waveform value maps to
            // 100.
            assertEquals(100.0, v, 0);
        }
    }

    /**
     * GettingStartedWasShown is stored by startSeen, so the first tap shows the pep talk instead
     * of the start dialog.
     */
    @Test
    public void laterMeasurementsStartFromThePepTalkAndATapOrLeavingTheTabStopsThem() {
        device(true);
        shadowOf(app).grantPermissions(Manifest.permission.BODY_SENSORS);
        MeasureFragment measure = startSeen();
        MainActivity activity = (MainActivity) measure.getActivity();

        tap(measure);
        AlertDialog pepTalk = latestDialog();
        assertEquals(activity.getString(R.string.pep_talk_title), title(pepTalk));
        press(pepTalk, AlertDialog.BUTTON_POSITIVE);
        feed(6, PULSE);
        assertEquals("072", text(measure, R.id.bpm_tv));
        // The banner is hidden during this measurement too.
        assertEquals(View.GONE, activity.findViewById(R.id.banner_container).getVisibility());
        // A tap during a measurement stops it: the listener is removed, the keep-screen-on flag is
        // cleared and the prompt text comes back.
        tap(measure);
        assertFalse(sensorListened());
        assertFalse(screenKeptOn(activity));
        assertEquals("TOUCH TO START", text(measure, R.id.measure_tv));

        // The next one starts from a cleared screen; going to the history tab stops it.
        tap(measure);
        // The reading is back to "000" as soon as the next tap is made, before the dialog is
        // confirmed.
        assertEquals("000", text(measure, R.id.bpm_tv));
        press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        feed(2, PULSE);
        assertTrue(sensorListened());
        ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(2).performClick();
        // The third tab is the history tab; leaving the measure tab removes the sensor listener.
        settle();
        assertFalse(sensorListened());

        // Thirty more seconds pass, yet measurements stopped by a tap or by a tab change leave no
        // record and no result dialog.
        idle(30000);
        assertTrue(records().isEmpty());
        assertNull(resultFragment(activity));
    }

    @Test
    public void withoutAFingerTheTimeLimitEndsTheMeasurementUnsaved() {
        device(true);
        shadowOf(app).grantPermissions(Manifest.permission.BODY_SENSORS);
        MeasureFragment measure = startSeen();
        tap(measure);
        press(latestDialog(), AlertDialog.BUTTON_POSITIVE);

        // The time limit is the auto-stop interval (15 s) plus 5 s.
        idle(19000);
        assertTrue(sensorListened());
        idle(1500);
        assertFalse(sensorListened());
        assertEquals(measure.getString(R.string.status_auto_stopped), text(measure, R.id.measure_tv));
        idle(1000);
        // Nothing is saved when no event arrived during the measurement.
        assertTrue(records().isEmpty());
    }

    @Test
    public void aDeniedSensorPermissionShowsTheDeniedDialog() {
        device(true);
        // With the permission denied, the tap asks the system for it instead of showing a dialog.
        shadowOf(app).denyPermissions(Manifest.permission.BODY_SENSORS);
        MainActivity activity = run.startMain();
        MeasureFragment measure = measureFragment(activity);

        tap(measure);
        // The system asks the user for the permission, and the user denies it.
        answerSensorPermission(activity, PackageManager.PERMISSION_DENIED);

        AlertDialog denied = latestDialog();
        assertEquals("Error when accessing heart rate sensor", title(denied));
        assertFalse(sensorListened());
        press(denied, AlertDialog.BUTTON_POSITIVE);
        // The positive button of the denied dialog finishes the main activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aGrantedSensorPermissionGoesOnToTheStartDialog() {
        device(true);
        shadowOf(app).denyPermissions(Manifest.permission.BODY_SENSORS);
        MainActivity activity = run.startMain();
        MeasureFragment measure = measureFragment(activity);

        tap(measure);
        // The shadow is granted before the reply is delivered, so a permission check made after
        // the reply also sees it granted.
        shadowOf(app).grantPermissions(Manifest.permission.BODY_SENSORS);
        answerSensorPermission(activity, PackageManager.PERMISSION_GRANTED);

        AlertDialog gettingStarted = latestDialog();
        assertEquals(activity.getString(R.string.start_dialog_title), title(gettingStarted));
        press(gettingStarted, AlertDialog.BUTTON_POSITIVE);
        assertTrue(sensorListened());
    }

    /**
     * The tap stays below the daily limit at first; the record saved here brings today's count to
     * three.
     */
    @Test
    public void aMeasuredRecordCountsTowardTheDailyLimitOfThree() {
        device(true);
        shadowOf(app).grantPermissions(Manifest.permission.BODY_SENSORS);
        AppRun.addRecords(3, 1); // yesterday's do not count
        // Two today plus the one measured below makes three, the limit the second tap hits.
        AppRun.addRecordsToday(2);
        prefs().edit().putString("settings_key_in_eea", "false").commit(); // no consent form
        MeasureFragment measure = startSeen();
        MainActivity activity = (MainActivity) measure.getActivity();
        tap(measure);
        press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        // Sixteen seconds passes the default 15 s interval, so the measurement ends and is saved
        // without a tap.
        feed(16, PULSE);
        idleUntil(() -> resultFragment(activity) != null);
        // The result dialog is dismissed before the measure view is tapped again.
        resultFragment(activity).dismiss();
        settle();

        tap(measure);
        AlertDialog limit = latestDialog();
        assertEquals("You have reach today limit!", title(limit));
        // On the limit dialog, the positive button is labelled to open the shop.
        assertEquals(activity.getString(R.string.open_shop), limit.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The limit dialog stops the start: no listener is registered.
        assertFalse(sensorListened());
    }

    @Test
    public void measureNowFromTheReminderOpensTheMeasureTabAndStarts() {
        device(true);
        shadowOf(app).grantPermissions(Manifest.permission.BODY_SENSORS);
        // Built here rather than through run, so the controller can deliver the notification
        // intent; the finally block tears it down.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity activity = main.get();
            settle();
            ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(2).performClick();
            settle();
            // currentTab is static, so it is read from the class: 2 after clicking the third tab.
            assertEquals(2, MainActivity.currentTab);

            // The reminder notification's tap reaches the running main screen.
            Intent intent = new Intent(app, MainActivity.class);
            intent.putExtra("EXTRA_ACTION_MEASURE_FROM_NOTIFICATION", "ACTION_MEASURE_NOW");
            // newIntent delivers the notification's extra to the running activity rather than
            // starting a new one.
            main.newIntent(intent);
            settle();

            // The measure tab becomes current and the measurement starts at once; the start dialog
            // shows because GettingStartedWasShown was not stored.
            assertEquals(1, MainActivity.currentTab);
            AlertDialog gettingStarted = latestDialog();
            assertEquals(activity.getString(R.string.start_dialog_title), title(gettingStarted));
            press(gettingStarted, AlertDialog.BUTTON_POSITIVE);
            assertTrue(sensorListened());
        } finally {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void aMissingSensorShowsTheSensorFailureDialog() {
        // The features are declared but no heart-rate sensor is added to the manager.
        device(false);
        shadowOf(app).grantPermissions(Manifest.permission.BODY_SENSORS);
        MeasureFragment measure = startSeen();

        tap(measure);
        press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Sensor access failed", title(latestDialog()));
        assertFalse(sensorListened());
    }

    @Test
    public void withoutTheSensorFeaturesATapStartsNothing() {
        // device is not called, so neither sensor feature is present on the device.
        shadowOf(app).grantPermissions(Manifest.permission.BODY_SENSORS);
        MeasureFragment measure = startSeen();

        tap(measure);
        // latestDialog is null: not even a dialog is shown.
        assertNull(latestDialog());
        assertFalse(sensorListened());
        assertFalse(screenKeptOn(measure.getActivity()));
    }

    /** Answers the system's BODY_SENSORS request the way the host does. */
    private void answerSensorPermission(MainActivity activity, int answer) {
        // The two extra keys are read by reflection from static fields of PackageManager. The
        // request is taken from the next activity started for result, and its first name must be
        // BODY_SENSORS. The reply is sent back with RESULT_OK, naming the same permission with the
        // given answer, and settle then lets the activity react to it.
        String names = ReflectionHelpers.getStaticField(PackageManager.class, "EXTRA_REQUEST_PERMISSIONS_NAMES");
        String results = ReflectionHelpers.getStaticField(PackageManager.class, "EXTRA_REQUEST_PERMISSIONS_RESULTS");
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Manifest.permission.BODY_SENSORS, ask.getStringArrayExtra(names)[0]);
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(names, new String[]{Manifest.permission.BODY_SENSORS})
                .putExtra(results, new int[]{answer}));
        settle();
    }
}
