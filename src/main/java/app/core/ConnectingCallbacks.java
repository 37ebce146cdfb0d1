/*
 * Routes connection callbacks for a ConnectingState back into that state. A successful connect is
 * handed to the state's owner as a ConnectTask. A failure is decided under the state's lock:
 * either the retry flag is cleared and a new attempt is started, or the state fails with the
 * result.
 */
package app.core;

import android.os.Bundle;

final class ConnectingCallbacks implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.ConnectionFailedListener {
    private ConnectingState state;

    @Override
    public final void onConnectionSuspended(int i) {
    }

    @Override
    public final void onConnected(Bundle bundle) {
        // The connected work is queued on the owner as a task rather than run inline on the
        // callback thread.
        this.state.owner.execute(new ConnectTask(this.state));
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        state.lock.lock();
        try {
            // stopRetrying runs before connectAgain, so the retry state is updated before the new
            // attempt starts.
            if (this.state.shouldRetry(connectionResult)) {
                this.state.stopRetrying();
                this.state.connectAgain();
            } else {
                this.state.fail(connectionResult);
            }
        } finally {
            this.state.lock.unlock();
        }
    }

    private ConnectingCallbacks(ConnectingState connectingState) {
        this.state = connectingState;
    }

    /**
     * The byte parameter is not used; this constructor only gives a non-private way into the
     * private one.
     */
    ConnectingCallbacks(ConnectingState connectingState, byte b) {
        this(connectingState);
    }
}
