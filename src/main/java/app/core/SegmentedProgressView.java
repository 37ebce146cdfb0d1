package app.core;

import android.content.Context;
import android.util.AttributeSet;

import com.garteno.heartrate.ui.custom.CustomSeekBar;

/**
 * The result screen's bpm gauge (R.id.result_gauge): the app's CustomSeekBar, coloured bands with
 * the thumb at the progress, under the name the screen uses.
 */
public class SegmentedProgressView extends CustomSeekBar {

    public SegmentedProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
