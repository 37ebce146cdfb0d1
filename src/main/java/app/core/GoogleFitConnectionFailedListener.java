/*
 * Handles a failed Play Services connection for a GoogleFitStorage. It first stores false through
 * storeFitLogPref, then either shows the Play Services error dialog or, when the failure carries a
 * resolution, launches that resolution from the storage's activity. A static pending flag on
 * GoogleFitStorage makes sure a second failure does not start another resolution while one is in
 * progress.
 */
package app.core;

import android.app.Activity;
import android.content.IntentSender;

import com.garteno.heartrate.data.api.GoogleFitStorage;
import com.google.android.gms.common.GooglePlayServicesUtil;

public final class GoogleFitConnectionFailedListener
        implements PlayServicesClient.ConnectionFailedListener {

    /**
     * The storage whose connection failed.
     */
    private GoogleFitStorage storage;

    public GoogleFitConnectionFailedListener(GoogleFitStorage storage) {
        this.storage = storage;
    }

    @Override
    public final void onConnectionFailed(ConnectionStatus result) {
        GoogleFitStorage.storeFitLogPref(storage, false);

        // no resolution available: show the error dialog
        if (!(result.errorCode != 0 && result.resolution != null)) {
            try {
                GooglePlayServicesUtil.getErrorDialog(
                    result.errorCode, storage.activity, -1).show();
            } catch (Exception e) {
                // do nothing
            }
        } else {
            // show the localized UX for resolving the sign-in error:
            if (!GoogleFitStorage.isAuthPending()) {
                try {
                    // The flag is set before launching, so a failure that arrives during the
                    // resolution flow is ignored by the check above.
                    GoogleFitStorage.markAuthPending();
                    Activity activity = storage.activity;
                    if (result.errorCode != 0 && result.resolution != null) {
                        // The outcome returns to the activity's onActivityResult under request
                        // code 1122; a SendIntentException is swallowed, leaving the flag set.
                        activity.startIntentSenderForResult(
                            result.resolution.getIntentSender(), 1122, null, 0, 0, 0
                        );
                    }
                } catch (IntentSender.SendIntentException e) {
                    // do nothing
                }
            }
        }
    }
}
