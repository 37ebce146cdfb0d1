/*
 * Carries a connection failure so that ApiManager.onConnectionFailed runs on the handler thread
 * when this is posted there.
 */
package app.core;

final class ErrorNotifyTask implements Runnable {

    private ApiManager manager;

    private ConnectionResult error;

    ErrorNotifyTask(ApiManager apiManager, ConnectionResult connectionResult) {
        manager = apiManager;
        error = connectionResult;
    }

 @Override
    public final void run() {
    manager.onConnectionFailed(error);
    }

}
