package app.core;

import com.garteno.heartrate.view.impl.HistoryFragment;

/**
 * Value text for the points of the history trend chart: the heart rate as a whole number.
 */
public final class ChartValueFormatter {

    public ChartValueFormatter(HistoryFragment fragment) {
    }

    public String getFormattedValue(float value) {
        return String.valueOf(Math.round(value));
    }
}
