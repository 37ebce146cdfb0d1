/*
 * Runnable that, while locked on LiveData.ˋ(source), reads LiveData.ॱ(source) and stores
 * LiveData.ˏ() with LiveData.ˏ, then passes the value it read to source.ˎ.
 */
package app.core;

import android.arch.lifecycle.LiveData;

public final class LiveDataFetcher implements Runnable {
    @SuppressWarnings("rawtypes")
    private LiveData source;

    public LiveDataFetcher(@SuppressWarnings("rawtypes") LiveData source) {
        this.source = source;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        Object newValue;
        synchronized (LiveData.ˋ(source)) {
            newValue = LiveData.ॱ(source);
            LiveData.ˏ(source, LiveData.ˏ());
        }
        // Runs after the synchronized block, so the lock is not held during this call.
        source.ˎ(newValue);
    }
}
