package app.core;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import com.garteno.heartrate.data.dsp.HeartRateSourceImpl;
import com.garteno.heartrate.view.impl.MeasureFragment;

/**
 * A tap on the measure screen: stops a running measurement, otherwise clears the last one from
 * the screen and asks the presenter for a new one.
 */
public final class ViewClickListener implements View.OnClickListener {
    private final MeasureFragment fragment;

    public ViewClickListener(MeasureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.presenter == null) {
            return;
        }
        SensorHolder sensor = HeartRateSourceImpl.getSensorHelper(fragment.heartRateSource);
        if (sensor != null && sensor.running) {
            EventBus.getDefault().post(new MessageEvent("STOP_MEASURE", -1));
            return;
        }
        // Set on pause and after a stop or a result: the old graph and values go first.
        if (fragment.resetPending) {
            fragment.resetPending = false;
            MeasureFragment.getGraphView(fragment).reset();
            fragment.progressBar.setProgress(0);
            fragment.showValues(0, new float[]{0f, 0f, 0f});
        }
        fragment.presenter.startMeasure();
    }
}
