package app.core;

import android.content.Context;
import android.util.AttributeSet;

import com.garteno.heartrate.ui.custom.GraphPulse;

/**
 * The measure screen's pulse graph (R.id.scopes): the app's GraphPulse under the name the screen
 * uses.
 */
public class LineGraphView extends GraphPulse {

    public LineGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One sample: time in milliseconds and the signal value. */
    public void addPoint(long time, float value) {
        addSample(time, value);
    }
}
