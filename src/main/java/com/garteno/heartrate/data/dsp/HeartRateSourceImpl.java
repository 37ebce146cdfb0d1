/*
 * Runs one heart-rate measurement session. startMeasurement checks the sensor preference and the
 * body-sensor permission, then beginCountdown starts a CountdownTimer and the SensorHolder. The
 * sensor reports back through onHeartRateUpdate with raw graph points and through onSampleReceived
 * with a running count and values. onSampleReceived updates progress and status, captures a sample
 * count and a result clamped to 70–100 from count 15, and calls finishMeasurement when a stop
 * condition holds. finishMeasurement stops the timer and sensor, logs an analytics event, hands
 * the captured pair to a HeartRateSaveTask on a new thread and clears it; the public static
 * accessors expose private state to collaborators given this instance.
 */
package com.garteno.heartrate.data.dsp;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.garteno.heartrate.App;
import com.garteno.heartrate.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.core.PromoModel;
import app.core.ContextCompat;
import app.core.CountdownTimer;
import app.core.HeartRateListener;
import app.core.HeartRateRecord;
import app.core.HeartRateSaveTask;
import app.core.HeartRateSource;
import app.core.HeartRateView;
import app.core.HostActivity;
import javax.inject.Inject;
import app.core.ResultHandler;
import app.core.SensorHolder;
import app.core.SettingsHelper;

public class HeartRateSourceImpl implements HeartRateSource, HeartRateListener, HeartRateListener.Callbacks {
    private static final int STABILIZATION_SECONDS = 5;
    private static final int SAMPLE_EXPIRY_MILLIS = 3000;
    private final String tag;
    public HeartRateView view;
    private HostActivity context;
    private SensorHolder sensorHelper;
    private CountdownTimer countdownTimer;
    private Handler handler;
    private HeartRateRecord sensorSession;
    /**
     * pendingSampleCount and pendingResult use -1 for "nothing captured yet"; finishMeasurement
     * saves only when both have been set.
     */
    private int pendingSampleCount;
    private int pendingResult;
    private float[] resultValues;
    /**
     * Stays true until the first final reading is shown; while it is true, preliminary values may
     * be shown from count 5.
     */
    private boolean awaitingFirstReading;
    private boolean active;
    private int sampleCount;
    private int currentCount;
    private boolean resultSaved;
    private long lastSampleTime;
    private Handler callbackHandler;
    private FirebaseAnalytics analytics;
    private String eventCategory;
    @Inject
    public PromoModel.DataManager mDataManager;
    @Inject
    public PromoModel.PrefManager mPrefManager;

    /**
     * Static, so the interval set by the latest startMeasurement call is shared by every instance
     * and used for the next CountdownTimer.
     */
    private static int stopIntervalMillis;
    public boolean hrmSensorEnabled;
    /**
     * Guards the cancel in stopMeasurement; clearTimerRunning can reset it without cancelling or
     * nulling the timer.
     */
    private volatile boolean timerRunning;

    /**
     * Both Handlers bind to the current thread's Looper, so this must run on a thread that has
     * one; the application context must be App or the cast throws ClassCastException.
     */
    public HeartRateSourceImpl(HostActivity hostActivity, PromoModel.DataManager dataManager, PromoModel.PrefManager prefManager) {
        handler = new Handler();
        pendingSampleCount = -1;
        pendingResult = -1;
        resultValues = new float[]{-1.0f, -1.0f, -1.0f};
        awaitingFirstReading = true;
        active = false;
        sampleCount = 0;
        resultSaved = false;
        lastSampleTime = 0L;
        eventCategory = "general";
        currentCount = 0;
        // Messages posted to callbackHandler are handled by the ResultHandler built with this
        // instance; getCallbackHandler exposes it.
        callbackHandler = new Handler(new ResultHandler(this));
        tag = HeartRateSourceImpl.class.getSimpleName();
        context = hostActivity;
        this.mDataManager = dataManager;
        this.mPrefManager = prefManager;
        analytics = ((App)hostActivity.getApplicationContext()).firebaseAnalytics;
    }

    /**
     * Example: auto_stop_interval "15" gives a 20000 ms timer, and a non-numeric value makes
     * parseInt throw NumberFormatException. Beyond resetting the view, nothing happens unless
     * hrmSensorEnabled is set. An existing helper that is already running also ends the call, so a
     * second call during a run does not restart it.
     */
    public final void startMeasurement() {
        view.showProgress(10);
        view.showValues(0, new float[]{0.0f, 0.0f, 0.0f});
        // Timer covers the auto-stop interval plus a five second margin.
        stopIntervalMillis = Integer.parseInt(mPrefManager.holder.preferences.getString("auto_stop_interval", "15")) * 1000 + 5000;
        // The helper is created once and reused; either way its listener points back here before
        // the permission check.
        if (hrmSensorEnabled) {
            if (sensorHelper != null) {
                if (!sensorHelper.running) {
                    sensorHelper.listener = this;
                    checkSensorPermission();
                    return;
                }
            } else {
                sensorHelper = new SensorHolder(context, hrmSensorEnabled);
                sensorHelper.listener = this;
                checkSensorPermission();
            }
        }
    }

    /**
     * Stopping comes first so the timer and sensor stop calling back; a save then happens only if
     * the final phase of onSampleReceived captured both values.
     */
    private void finishMeasurement() {
        stopMeasurement();
        if (pendingSampleCount == -1 || pendingResult == -1) {
            return;
        }
        // For hardware-sensor runs, the three reading values are logged with the time and device
        // model as one analytics event.
        if (hrmSensorEnabled) {
            Bundle bundle = new Bundle();
            bundle.putLong("date_time", System.currentTimeMillis());
            bundle.putString("device_model", "" + Build.MODEL);
            bundle.putString("result_raw", "" + resultValues[0]);
            bundle.putString("result_n_zero", "" + resultValues[1]);
            bundle.putString("result_m_zero", "" + resultValues[2]);
            analytics.logEvent("db_spo2_data", bundle);
        }
        if (Boolean.valueOf(mPrefManager.holder.preferences.getBoolean("vibrate", false))) {
            SettingsHelper.vibrate2(context);
        }
        // The pending pair is passed to the task before both are reset to -1, so a repeated call
        // finds nothing and does not save twice.
        final int count = pendingSampleCount;
        int result = pendingResult;
        new Thread(new HeartRateSaveTask(this, count, result)).start();
        pendingSampleCount = -1;
        pendingResult = -1;
    }

    @Override
    public final void showHintPrompt() {
        if (view != null) {
            view.showLoading();
        }
    }

    /**
     * checkSelfPermission returns 0 (PERMISSION_GRANTED) when granted; without the permission the
     * view is reset and no countdown starts.
     */
    private void checkSensorPermission() {
        if (ContextCompat.checkSelfPermission(context, "android.permission.BODY_SENSORS") != 0) {
            if (view != null) {
                view.onReset();
                return;
            }
        } else {
            // On first use, with a view present, the view is bound to this source instead of
            // starting the countdown; once GettingStartedWasShown is true, or with no view, the
            // countdown begins.
            if (!Boolean.valueOf(mPrefManager.holder.preferences.getBoolean("GettingStartedWasShown", false)) && view != null) {
                if (view == null || !hrmSensorEnabled) {
                    return;
                }
                view.bindSource(this);
                return;
            }
            beginCountdown();
        }
    }

    /**
     * Receives a sample count, a running count and a values array whose first entry is the
     * reading. Every branch below needs a non-null view, so without one only currentCount is
     * stored.
     */
    @Override
    public final void onSampleReceived(int sampleCount, int count, float[] values) {
        currentCount = count;
        if (view != null) {
            if (count > 0) {
                view.showHeartRate(sampleCount);
            }
            // A reading is final at count 7 or more with at least 28 samples and a value of 70 or
            // more: it is shown and recording is switched off.
            if (count >= 7 && sampleCount >= 28 && values[0] >= 70.0f) {
                view.showValues(sampleCount, values);
                view.setRecording(false);
                awaitingFirstReading = false;
            }
            else {
                if (sampleCount >= 28 && count >= 5 && awaitingFirstReading && values[0] >= 70.0) {
                    view.showValues(sampleCount, values);
                }
                view.setRecording(true);
            }
            if (count < 15) {
                if (count >= STABILIZATION_SECONDS) {
                    view.showStatus(R.string.status_measuring);
                    // Progress rises by 10 per count after stabilization: count 6 gives 20 and
                    // count 14 gives 100. Count 5 gives 10, which the n > 10 test skips because
                    // beginCountdown already showed 10.
                    final int n = (count - STABILIZATION_SECONDS) * 10 + 10;
                    if (n % 10 == 0 && n > 10) {
                        view.showProgress(n);
                    }
                }
            } else {
                // From count 15 the run is done. The sample count is captured if it is at least
                // 28, and the reading is floored and clamped to 70–100: 98.6 gives 98 and 104.2
                // gives 100.
                view.showStatus(R.string.status_done);
                view.showProgress(100);
                if (sampleCount >= 28) {
                    pendingSampleCount = sampleCount;
                }
                if (values[0] >= 70.0) {
                    pendingResult = (int)Math.floor(values[0]);
                    resultValues = values;
                    if (pendingResult > 100) {
                        pendingResult = 100;
                    }
                    if (pendingResult < 70) {
                        pendingResult = 70;
                    }
                }
            }
            // With autoStop on (the default), the run finishes when count reaches
            // auto_stop_interval (default 15), so a value captured at count 15 in this same call
            // is saved.
            if (count >= Integer.parseInt(mPrefManager.holder.preferences.getString("auto_stop_interval", "15")) && Boolean.valueOf(mPrefManager.holder.preferences.getBoolean("autoStop", true))) {
                finishMeasurement();
                view.showStatus(R.string.status_auto_stopped);
            }
            // With autoStop off, a run that already captured a sample count is finished on the
            // first call whose count is below 5.
            if (!Boolean.valueOf(mPrefManager.holder.preferences.getBoolean("autoStop", true)) && pendingSampleCount >= 0 && count < 5) {
                finishMeasurement();
            }
        }
    }

    /**
     * sampleCount counts updates since lastSampleTime, which moves only after more than 3000 ms.
     * Updates 0, 1000 and 2500 ms after a reset make 3, and one at 3500 ms starts over at 1.
     */
    @Override
    public final void onHeartRateUpdate(long timestamp, float value) {
        if (Boolean.valueOf(mPrefManager.holder.preferences.getBoolean("graphEnabled", true)) && view != null) {
            view.showSample(timestamp, value);
        }
        final long currentTimeMillis;
        if ((currentTimeMillis = System.currentTimeMillis()) - lastSampleTime > SAMPLE_EXPIRY_MILLIS) {
            lastSampleTime = currentTimeMillis;
            sampleCount = 0;
        }
        ++sampleCount;
    }

    /**
     * Once timerRunning is false, repeated calls skip the timer part; the sensor helper is stopped
     * on every call where it exists.
     */
    public final void stopMeasurement() {
        if (timerRunning) {
            timerRunning = false;
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (sensorHelper != null) {
            sensorHelper.stop();
        }
    }

    /**
     * currentCount is reset and the timer started before the sensor; any exception here is caught
     * and the call returns without further action.
     */
    private void beginCountdown() {
        try {
            if (view != null) {
                view.showProgress(10);
                view.showStatus(R.string.status_started);
            }
            currentCount = 0;
            startCountdownTimer();
            if (hrmSensorEnabled && sensorHelper != null) {
                sensorHelper.start();
            }
        }
        catch (Exception ex) {}
    }

    /**
     * Any earlier timer is cancelled and replaced, so only the newest countdown started here keeps
     * running; its length is stopIntervalMillis from the latest startMeasurement.
     */
    private void startCountdownTimer() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = new CountdownTimer(this, stopIntervalMillis);
        timerRunning = true;
        countdownTimer.start();
    }

    @Override
    public final void onRetry() {
        startMeasurement();
    }

    /**
     * Synchronized so refreshes update hrmSensorEnabled one at a time. The sensor path is enabled
     * only when hardwareSensorEnable (default true), hrmSensor and hrmSensorN4 are all true. The
     * view is reset when the device has the heart-rate sensor feature and hardware use is on.
     */
    public final synchronized void refreshHardwareSensorState() {
        if (context.getPackageManager().hasSystemFeature("android.hardware.sensor.heartrate") && Boolean.valueOf(mPrefManager.holder.preferences.getBoolean("hardwareSensorEnable", true)) && view != null) {
            view.onReset();
        }
        hrmSensorEnabled = (Boolean.valueOf(mPrefManager.holder.preferences.getBoolean("hardwareSensorEnable", true)) && Boolean.valueOf(mPrefManager.holder.preferences.getBoolean("hrmSensor", false)) && Boolean.valueOf(mPrefManager.holder.preferences.getBoolean("hrmSensorN4", false)));
    }

    public static Handler getCallbackHandler(final HeartRateSourceImpl heartRateSourceImpl) {
        return heartRateSourceImpl.callbackHandler;
    }

    public static String getTag(final HeartRateSourceImpl heartRateSourceImpl) {
        return heartRateSourceImpl.tag;
    }

    /**
     * Clears the flag without cancelling the timer and returns false; a later stopMeasurement then
     * leaves countdownTimer as it is.
     */
    public static boolean clearTimerRunning(final HeartRateSourceImpl heartRateSourceImpl) {
        return heartRateSourceImpl.timerRunning = false;
    }

    public static void finishMeasurementOf(final HeartRateSourceImpl heartRateSourceImpl) {
        heartRateSourceImpl.finishMeasurement();
    }

    public static void stopMeasurementOf(final HeartRateSourceImpl heartRateSourceImpl) {
        heartRateSourceImpl.stopMeasurement();
    }

    public static int getCurrentCount(final HeartRateSourceImpl heartRateSourceImpl) {
        return heartRateSourceImpl.currentCount;
    }

    /**
     * Stores the given session record on the instance and returns it.
     */
    public static HeartRateRecord setSensorSession(final HeartRateSourceImpl heartRateSourceImpl, final HeartRateRecord sensorSession) {
        return heartRateSourceImpl.sensorSession = sensorSession;
    }

    public static SensorHolder getSensorHelper(final HeartRateSourceImpl heartRateSourceImpl) {
        return heartRateSourceImpl.sensorHelper;
    }

    public static String getEventCategory(final HeartRateSourceImpl heartRateSourceImpl) {
        return heartRateSourceImpl.eventCategory;
    }

    public static HeartRateRecord getSensorSession(final HeartRateSourceImpl heartRateSourceImpl) {
        return heartRateSourceImpl.sensorSession;
    }

    public static HeartRateView getView(final HeartRateSourceImpl heartRateSourceImpl) {
        return heartRateSourceImpl.view;
    }

    public static CountdownTimer getCountdownTimer(final HeartRateSourceImpl heartRateSourceImpl) {
        return heartRateSourceImpl.countdownTimer;
    }

    public static boolean isHrmSensorEnabled(final HeartRateSourceImpl heartRateSourceImpl) {
        return heartRateSourceImpl.hrmSensorEnabled;
    }

    public static int getPendingSampleCount(final HeartRateSourceImpl heartRateSourceImpl) {
        return heartRateSourceImpl.pendingSampleCount;
    }
}
