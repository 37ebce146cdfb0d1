package app.core;

import com.garteno.heartrate.data.dsp.HeartRateSourceImpl;

/** What the measure presenter works on: the screen's measurement source. */
public interface SnapshotState {
    HeartRateSourceImpl getSource();
}
