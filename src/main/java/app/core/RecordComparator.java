package app.core;

import com.garteno.heartrate.view.impl.HistoryChartActivity;

import java.util.Comparator;

/**
 * Orders the history chart's records by heart rate, lowest first, so the first and last give a
 * slot's or the range's low and high. The screen passes itself; the order needs nothing from it.
 */
public final class RecordComparator implements Comparator<HeartRateRecord> {

    public RecordComparator(HistoryChartActivity activity) {
    }

    @Override
    public int compare(HeartRateRecord a, HeartRateRecord b) {
        return Integer.compare(a.result, b.result);
    }
}
