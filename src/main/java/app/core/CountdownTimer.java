package app.core;

import android.os.CountDownTimer;

import com.garteno.heartrate.data.dsp.HeartRateSourceImpl;

/**
 * The measurement's time limit (the auto-stop interval plus a margin). When it runs out before
 * the measurement stopped itself, it hands over to the source's callback handler (ResultHandler).
 */
public final class CountdownTimer extends CountDownTimer {
    private final HeartRateSourceImpl source;

    public CountdownTimer(HeartRateSourceImpl source, long millis) {
        super(millis, 1000);
        this.source = source;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        // Finished timers are not cancelled again by stopMeasurement.
        HeartRateSourceImpl.clearTimerRunning(source);
        HeartRateSourceImpl.getCallbackHandler(source).sendEmptyMessage(ResultHandler.TIME_UP);
    }
}
