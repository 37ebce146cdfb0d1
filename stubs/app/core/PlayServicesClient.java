// Stand-in for Play services' client callbacks (GoogleApiClient.ConnectionCallbacks / OnConnectionFailedListener).
package app.core;

import android.os.Bundle;

public final class PlayServicesClient {

    private PlayServicesClient() {
    }

    /** Told when the client has connected. */
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
    }

    /** Told when a connection attempt failed. */
    public interface ConnectionFailedListener {
        void onConnectionFailed(ConnectionStatus result);
    }
}
