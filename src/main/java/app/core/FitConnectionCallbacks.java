package app.core;

import android.Manifest;
import android.os.Bundle;

import com.garteno.heartrate.data.api.GoogleFitStorage;

/**
 * Connection callback of the Google Fit client. The first connection after sign-in marks Fit as
 * signed in ("googleFitLog", which SyncTask requires) and imports the history once: at once when
 * the body-sensor permission is already granted, otherwise after permission request 101, which
 * the asking screen (SettingActivity or MainActivity) answers by queueing the same sync.
 */
public final class FitConnectionCallbacks implements PlayServicesClient.ConnectionCallbacks {
    private final GoogleFitStorage storage;

    public FitConnectionCallbacks(GoogleFitStorage storage) {
        this.storage = storage;
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
        // Later connections (every start of a screen while Fit is on) import nothing again; they
        // only run what was queued while disconnected (the sync after permission request 101).
        if (storage.mPrefManager.store.preferences.getBoolean("googleFitLog", false)) {
            storage.runPending();
            return;
        }
        GoogleFitStorage.storeFitLogPref(storage, true);

        if (PermissionUtils.checkPermission(storage.activity, Manifest.permission.BODY_SENSORS) == 0) {
            storage.pendingCallbacks.add(new GoogleFitStorageTask(storage));
            storage.runPending();
        } else {
            PermissionRequester.requestPermissions(storage.activity, new String[] { Manifest.permission.BODY_SENSORS }, 101);
        }
    }
}
