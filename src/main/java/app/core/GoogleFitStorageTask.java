package app.core;

import com.garteno.heartrate.data.api.GoogleFitStorage;

public final class GoogleFitStorageTask implements Runnable {
    private GoogleFitStorage storage;

    public GoogleFitStorageTask(GoogleFitStorage storage) {
        this.storage = storage;
    }

    @Override
    public final void run() {
        // Clears the loaded flag and resets the synced count, then starts the sync on the same
        // storage (reset first, so the background sync's count is not wiped mid-way).
        GoogleFitStorage.clearDataLoaded(storage);
        GoogleFitStorage.resetSyncedCount(storage);
        storage.new SyncTask().execute();
    }
}
