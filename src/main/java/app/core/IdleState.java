/*
 * Represents the not-connected phase of a ConnectionManager2. Installing it through start
 * disconnects every client and empties the controller's pending keys. Immediate execute calls are
 * rejected, while enqueued calls are kept in the controller's pending list. connect is the only
 * method that moves away from this phase: it replaces the manager's state with a new
 * ConnectingState built from the manager's own settings, lock and context.
 */
package app.core;

import android.os.Bundle;

import java.util.Collections;

public final class IdleState implements ConnectionState {

    private final ConnectionManager2 owner;

    @Override
    public final void connect() {
        ConnectionManager2 connectionManager = owner;
        connectionManager.lock.lock();
        try {
            // The new state is created, installed and started under the lock, and only then are
            // waiters on condition woken to observe it.
            connectionManager.state = new ConnectingState(connectionManager, connectionManager.helper, connectionManager.clientKeys, connectionManager.settings, connectionManager.clientBuilder, connectionManager.lock, connectionManager.context);
            connectionManager.state.start();
            connectionManager.condition.signalAll();
        } finally {
            connectionManager.lock.unlock();
        }
    }

    @Override
    public final void onConnected(Bundle bundle) {
    }

    @Override
    public final void onConnectionSuspended(int i) {
    }

    public IdleState(ConnectionManager2 connectionManager2) {
        owner = connectionManager2;
    }

    @Override
    public final <A extends Api.Client, T extends ApiCall<? extends Result, A>> T execute(T t) {
        // execute needs a live connection, so it fails immediately instead of queueing.
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }

    @Override
    public final void onFailure(ConnectionResult connectionResult, Api<?> api, boolean forClient) {
    }

    @Override
    public final <A extends Api.Client, R extends Result, T extends ApiCall<R, A>> T enqueue(T t) {
        // The call is added to the controller's pendingCalls and returned as the same object.
        owner.controller.pendingCalls.add(t);
        return t;
    }

    @Override
    public final boolean disconnect() {
        // With no connection to tear down, disconnect always reports true.
        return true;
    }

    @Override
    public final void start() {
        for (Api.ClientBase clientBase : owner.clients.values()) {
            clientBase.disconnect();
        }
        owner.controller.pendingKeys = Collections.emptySet();
    }
}
