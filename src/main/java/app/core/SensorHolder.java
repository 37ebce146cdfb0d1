package app.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * The device's heart-rate sensor during one measurement. Registration goes through
 * SensorHandlerCallback (message 123 registers, 124 unregisters). Each event is one sample:
 * values[0] is the heart rate in bpm (Sensor.TYPE_HEART_RATE), values[1], where the sensor has it,
 * its SpO2 reading (a percentage, or a red/IR ratio that SettingsHelper calibrates); 0 or missing
 * means none. An event with SENSOR_STATUS_NO_CONTACT or a rate of 0 means no finger on the sensor.
 * Every sample goes to the listener's graph and into the series; once a second the listener gets
 * a reading computed from the samples of that second.
 */
public final class SensorHolder implements SensorEventListener {
    /** Contact counts as lost when no sample came for this long. */
    private static final long CONTACT_TIMEOUT_MILLIS = 3000;

    public boolean running;
    public HeartRateListener listener;
    public HeartRateSeries series;

    final SensorManager sensorManager;
    Sensor sensor;
    boolean registered;

    private final boolean hardwareSensor;
    /** Devices with the "spo2zero" sensor use the low calibration, the others the high one. */
    private final boolean spo2Zero;
    private final Handler handler;
    private final Runnable registrationCheck = new RegistrationCheck();
    private final Runnable tick = new Tick();

    // The samples since the last reading, and the contact state.
    private float rateSum;
    private int rateCount;
    private float spo2Sum;
    private int spo2Count;
    private float lastRate;
    private float lastSpo2;
    private boolean contact;
    private long lastSampleAt;
    private int seconds;

    public SensorHolder(HostActivity context, boolean hardwareSensor) {
        this.hardwareSensor = hardwareSensor;
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.spo2Zero = SettingsHelper.hasSpo2ZeroFeature(context);
        this.handler = new Handler(Looper.getMainLooper(), new SensorHandlerCallback(this));
    }

    /** Registers for the heart-rate sensor and starts the readings; a missing sensor is reported. */
    public final void start() {
        if (!hardwareSensor || running) {
            return;
        }
        series = new HeartRateSeries();
        rateSum = spo2Sum = lastRate = lastSpo2 = 0f;
        rateCount = spo2Count = seconds = 0;
        contact = false;
        sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_HEART_RATE);
        if (sensor == null) {
            if (listener != null) {
                listener.showHintPrompt();
            }
            return;
        }
        running = true;
        handler.sendEmptyMessage(123);
        // Runs after message 123, so registered holds the result by then.
        handler.post(registrationCheck);
        handler.postDelayed(tick, 1000);
    }

    public final void stop() {
        running = false;
        handler.removeCallbacks(tick);
        handler.removeCallbacks(registrationCheck);
        handler.sendEmptyMessage(124);
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (!running || listener == null || event.values == null || event.values.length == 0) {
            return;
        }
        // Event time in ms; an event without a time is stamped on arrival.
        long time = event.timestamp > 0 ? event.timestamp / 1000000L : SystemClock.elapsedRealtime();
        float rate = event.values[0];
        float spo2 = event.values.length > 1 ? event.values[1] : 0f;

        series.add(time, rate);
        listener.onHeartRateUpdate(time, rate);

        contact = event.accuracy != SensorManager.SENSOR_STATUS_NO_CONTACT && rate > 0f;
        lastSampleAt = SystemClock.elapsedRealtime();
        if (contact) {
            rateSum += rate;
            rateCount++;
            lastRate = rate;
            if (spo2 > 0f) {
                spo2Sum += spo2;
                spo2Count++;
                lastSpo2 = spo2;
            }
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** One reading a second while there is contact; a lost contact restarts the seconds at 0. */
    private void onTick() {
        if (!running) {
            return;
        }
        handler.postDelayed(tick, 1000);
        boolean touching = contact && SystemClock.elapsedRealtime() - lastSampleAt <= CONTACT_TIMEOUT_MILLIS;
        if (!touching) {
            rateSum = spo2Sum = 0f;
            rateCount = spo2Count = 0;
            if (seconds > 0) {
                seconds = 0;
                listener.onSampleReceived(0, 0, new float[]{0f, 0f, 0f});
            }
            return;
        }
        seconds++;
        // The mean of this second's samples; the last values when none came (an on-change sensor
        // reports only when its value changes).
        float rate = rateCount > 0 ? rateSum / rateCount : lastRate;
        float spo2 = spo2Count > 0 ? spo2Sum / spo2Count : lastSpo2;
        rateSum = spo2Sum = 0f;
        rateCount = spo2Count = 0;
        float low = SettingsHelper.calibrateSpo2Low(spo2);
        float high = SettingsHelper.calibrateSpo2High(spo2);
        listener.onSampleReceived(Math.round(rate), seconds, new float[]{spo2Zero ? low : high, low, high});
    }

    private final class Tick implements Runnable {
        @Override
        public void run() {
            onTick();
        }
    }

    /** A registration that failed (registerListener returned false) is reported like a missing sensor. */
    private final class RegistrationCheck implements Runnable {
        @Override
        public void run() {
            if (running && !registered) {
                stop();
                if (listener != null) {
                    listener.showHintPrompt();
                }
            }
        }
    }
}
