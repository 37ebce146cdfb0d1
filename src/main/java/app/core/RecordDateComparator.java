package app.core;

import com.garteno.heartrate.view.impl.HistoryFragment;

import java.util.Comparator;

/**
 * Orders the history chart's records by creation time, oldest first, so x index 0 is the oldest
 * result. The history screen passes itself; the order needs nothing from it.
 */
public final class RecordDateComparator implements Comparator<HeartRateRecord> {

    public RecordDateComparator(HistoryFragment fragment) {
    }

    @Override
    public int compare(HeartRateRecord a, HeartRateRecord b) {
        return Long.compare(a.timeCreated, b.timeCreated);
    }
}
