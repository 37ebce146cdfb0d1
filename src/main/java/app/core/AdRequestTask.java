/*
 * Runs one ad request on whatever thread executes it and hands the outcome to a callback.
 */
package app.core;

import android.os.RemoteException;

final class AdRequestTask implements Runnable {
    private AdRequestService adRequestService;
    private AdRequestParams adRequest;
    private AdCallback callback;

    @Override
    public final void run() {
        AdResponse3 response = null;
        // An exception from the service is reported under the current error context, not rethrown,
        // so the callback below still runs.
        try {
            response = adRequestService.requestAd(adRequest);
        } catch (Exception e) {
            ErrorContext context = ServiceLocator.getErrorContext();
            ErrorReporter.forContext(context.component, context.sessionId).report(e,
                    "AdRequestServiceImpl.loadAdAsync");
        }

        // A null or failed request becomes AdResponse3(0), so the callback never receives null.
        if (response == null) {
            response = new AdResponse3(0);
        }

        // A RemoteException thrown by the callback is ignored, and the task ends either way.
        try {
            if (false) {
                throw (RemoteException) null;
            }
            callback.onResult(response);
        } catch (RemoteException e) {
            // a failed callback is ignored
        }

    }

    AdRequestTask(AdRequestService adRequestService, AdRequestParams adRequest, AdCallback callback) {
        this.adRequestService = adRequestService;
        this.adRequest = adRequest;
        this.callback = callback;
    }
}
