package app.core;

import com.garteno.heartrate.data.dsp.HeartRateSourceImpl;

import dagger.Module;

/**
 * The measure screen's module: holds the fragment's one HeartRateSourceImpl, which the injector
 * gives to the fragment and to the presenter's state.
 */
@Module
public final class ScrollStateHolder {
    public final HeartRateSourceImpl heartRateSource;

    public ScrollStateHolder(HeartRateSourceImpl heartRateSource) {
        this.heartRateSource = heartRateSource;
    }
}
