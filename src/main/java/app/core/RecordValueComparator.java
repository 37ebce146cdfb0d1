package app.core;

import com.garteno.heartrate.view.impl.HistoryFragment;

import java.util.Comparator;

/**
 * Orders the history chart's records by heart rate, lowest first, so the first and last records
 * give the axis bounds. The history screen passes itself; the order needs nothing from it.
 */
public final class RecordValueComparator implements Comparator<HeartRateRecord> {

    public RecordValueComparator(HistoryFragment fragment) {
    }

    @Override
    public int compare(HeartRateRecord a, HeartRateRecord b) {
        return Integer.compare(a.result, b.result);
    }
}
