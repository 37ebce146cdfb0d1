/*
 * Display contract for a heart rate screen: loading and progress, live samples and values, the
 * final heart rate, stored entries, connection and recording flags, source binding and reset.
 */
package app.core;

import com.garteno.heartrate.data.dsp.HeartRateSourceImpl;

public interface HeartRateView {

    void showLoading();

    void showHeartRate(int heartRate);

    /** Measuring progress, 0 to 100. */
    void showProgress(int progress);

    void showSample(long timestamp, float value);

    void showStatus(int showStatus);

    void setConnected(boolean connected);

    void setRecording(boolean recording);

    void bindSource(HeartRateSourceImpl source);

    void onReset();

    void showEntry(HeartRateRecord entry);

    void showValues(int heartRate, float[] values);
}
