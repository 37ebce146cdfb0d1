package app.core;

import android.content.DialogInterface;

import org.greenrobot.eventbus.EventBus;

import com.garteno.heartrate.view.impl.MeasureFragment;

/** OK on the "Sensor access failed" dialog: the measurement stops and the screen resets. */
public final class SensorFailureClickListener implements DialogInterface.OnClickListener {
    private final MeasureFragment fragment;

    public SensorFailureClickListener(MeasureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EventBus.getDefault().post(new MessageEvent("STOP_MEASURE", -1));
    }
}
