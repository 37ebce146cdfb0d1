package app.core;

/**
 * What SensorHolder reports to the measurement: a reading once a second, every sample for the
 * graph, and a failure to reach the sensor.
 */
public interface HeartRateListener {

    /**
     * One reading: the heart rate in bpm, the whole seconds of finger contact so far (0 when the
     * contact was lost), and the SpO2 values {spo2 %, low-calibrated %, high-calibrated %}.
     */
    void onSampleReceived(int heartRate, int seconds, float[] values);

    /** One sensor sample: its time in ms and its heart-rate value. */
    void onHeartRateUpdate(long timestamp, float value);

    /** The sensor could not be reached. */
    void showHintPrompt();

    /** The start dialog's side: measure again. */
    interface Callbacks {
        void onRetry();
    }
}
