package app.core;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.garteno.heartrate.R;
import com.garteno.heartrate.data.dsp.HeartRateSourceImpl;

/**
 * The source's callback handler: ends a measurement whose time ran out. What was measured by then
 * is saved (finishMeasurement saves only a complete reading) and the view shows it stopped.
 */
public final class ResultHandler implements Handler.Callback {
    static final int TIME_UP = 1;

    private final HeartRateSourceImpl source;

    public ResultHandler(HeartRateSourceImpl source) {
        this.source = source;
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (message.what != TIME_UP) {
            return false;
        }
        Log.d(HeartRateSourceImpl.getTag(source), "time is up after " + HeartRateSourceImpl.getCurrentCount(source) + " s of readings");
        HeartRateSourceImpl.finishMeasurementOf(source);
        HeartRateView view = HeartRateSourceImpl.getView(source);
        if (view != null) {
            view.showStatus(R.string.status_auto_stopped);
            view.setConnected(false);
        }
        return true;
    }
}
