package app.core;

import com.garteno.heartrate.data.api.GoogleFitStorage;

public final class GoogleFitStorageTask implements Runnable {
    private GoogleFitStorage storage;

    public GoogleFitStorageTask(GoogleFitStorage storage) {
        this.storage = storage;
    }

    @Override
    public final void run() {
        // Starts the sync, then clears the loaded data and resets the synced count on the same
        // storage.
        storage.new SyncTask().execute();
        GoogleFitStorage.clearDataLoaded(storage);
        GoogleFitStorage.resetSyncedCount(storage);
    }
}
