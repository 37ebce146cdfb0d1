/*
 * Gives the measure presenter the same source the fragment holds, so both act on one measurement.
 */
package app.core;

import com.garteno.heartrate.data.dsp.HeartRateSourceImpl;

/** The presenter's state over the fragment's HeartRateSourceImpl. */
public final class SnapshotStateImpl implements SnapshotState {
    private final HeartRateSourceImpl source;

    public SnapshotStateImpl(HeartRateSourceImpl source) {
        this.source = source;
    }

    @Override
    public final HeartRateSourceImpl getSource() {
        // The same final instance on every call.
        return source;
    }
}
