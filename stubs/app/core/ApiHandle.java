// Stand-in for Play services' GoogleApiClient: connects to the local Fit store once the user has signed in through FitSignInActivity.
package app.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Scope;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

public final class ApiHandle implements ApiClient {
    final Context context;
    final List<Api> apis;
    final List<Scope> scopes;
    private final PlayServicesClient.ConnectionCallbacks connectionCallbacks;
    private final PlayServicesClient.ConnectionFailedListener connectionFailedListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connected;
    private boolean connecting;

    ApiHandle(Context context, List<Api> apis, List<Scope> scopes,
              PlayServicesClient.ConnectionCallbacks connectionCallbacks,
              PlayServicesClient.ConnectionFailedListener connectionFailedListener) {
        this.context = context.getApplicationContext();
        this.apis = new ArrayList<>(apis);
        this.scopes = new ArrayList<>(scopes);
        this.connectionCallbacks = connectionCallbacks;
        this.connectionFailedListener = connectionFailedListener;
    }

    /**
     * Connects on the main thread's next turn. A signed-in user is connected and the callbacks are
     * told; otherwise the failure listener gets error 4 (sign-in required) with the sign-in screen
     * as its resolution.
     */
    @Override
    public void connect() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A disconnect in between cancels the attempt.
                if (!connecting) {
                    return;
                }
                connecting = false;
                if (FitSignInActivity.isSignedIn(context)) {
                    connected = true;
                    if (connectionCallbacks != null) {
                        connectionCallbacks.onConnected(null);
                    }
                } else if (connectionFailedListener != null) {
                    connectionFailedListener.onConnectionFailed(new ConnectionStatus(4, signInIntent()));
                }
            }
        });
    }

    private PendingIntent signInIntent() {
        String[] scopeUris = new String[scopes.size()];
        for (int i = 0; i < scopeUris.length; i++) {
            scopeUris[i] = scopes.get(i).getScopeUri();
        }
        Intent intent = new Intent(context, FitSignInActivity.class).putExtra(FitSignInActivity.EXTRA_SCOPES, scopeUris);
        return PendingIntent.getActivity(context, 1122, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void disconnect() {
        connected = false;
        connecting = false;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean isConnecting() {
        return connecting;
    }

    /** The same as connect, under the name the settings screen uses. */
    public void connectClient() {
        connect();
    }

    public boolean isClientConnected() {
        return isConnected();
    }

    public void disconnectClient() {
        disconnect();
    }

    /** Calls are answered when their result is awaited, so the call itself is handed back. */
    @Override
    public <A extends Api.Client, R extends Result, T extends ApiCall<R, A>> T execute(T call) {
        return call;
    }

    @Override
    public <A extends Api.Client, T extends ApiCall<? extends Result, A>> T enqueue(T call) {
        return call;
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        writer.println(prefix + "connected=" + connected + " connecting=" + connecting + " apis=" + apis.size());
    }
}
