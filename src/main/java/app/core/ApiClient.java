/*
 * Declares the client contract: querying and controlling the connection, dumping state to a
 * writer, and two entry points that return the ApiCall typed as it was passed in. The nested
 * Builder gathers APIs, scopes and the two connection callbacks, and build passes them all to a
 * new ApiHandle.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.common.api.Scope;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

public interface ApiClient
{

    void dump(String prefix, FileDescriptor fd, PrintWriter writer, String args[]);

    boolean isConnected();

    <A extends Api.Client, R extends Result, T extends ApiCall<R, A>> T execute(final T call);

    <A extends Api.Client, T extends ApiCall<? extends Result, A>> T enqueue(T call);

    void connect();

    void disconnect();

    boolean isConnecting();

    /**
     * Collects the APIs, scopes and callbacks of a new client (stand-in for Play services'
     * GoogleApiClient.Builder); build() makes the client without connecting it.
     */
    final class Builder
    {
        private final Context context;
        /**
         * APIs are kept in the order addApi was called, and an Api added twice appears twice.
         */
        private final List<Api> apis = new ArrayList<>();
        private final List<Scope> scopes = new ArrayList<>();
        /**
         * Stays null unless connectionCbs is called, and build passes it along as it is.
         */
        private PlayServicesClient.ConnectionCallbacks connectionCallbacks;
        private PlayServicesClient.ConnectionFailedListener connectionFailedListener;

        public Builder(Context context)
        {
            this.context = context;
        }

        public Builder addApi(Api api)
        {
            apis.add(api);
            return this;
        }

        public Builder scope(Scope scope)
        {
            scopes.add(scope);
            return this;
        }

        public Builder connectionCbs(PlayServicesClient.ConnectionCallbacks callbacks)
        {
            // Each call replaces the callbacks set earlier instead of adding to them.
            this.connectionCallbacks = callbacks;
            return this;
        }

        public Builder onConnectionFailedListener(PlayServicesClient.ConnectionFailedListener listener)
        {
            this.connectionFailedListener = listener;
            return this;
        }

        public ApiHandle build()
        {
            // Can be called more than once, and each call builds a separate ApiHandle from the
            // builder's current state.
            return new ApiHandle(context, apis, scopes, connectionCallbacks, connectionFailedListener);
        }
    }
}
