package app.core;

import com.garteno.heartrate.view.impl.ResultFragment;

/**
 * Value text for the points of the result screen's waveform chart: the value as a whole number.
 */
public final class ResultValueFormatter {

    public ResultValueFormatter(ResultFragment fragment) {
    }

    public String getFormattedValue(float value) {
        return String.valueOf(Math.round(value));
    }
}
