/*
 * Coordinates a map of API clients through a swappable ConnectionState object that represents the
 * current phase. Public calls such as connect, disconnect, submit and execute are forwarded to the
 * current state, and client callbacks are forwarded to it while holding the shared lock. A
 * transition replaces state, calls start on the new state and signals condition so that waiting
 * threads wake; switchToDisconnected and switchToFailed perform this for their two outcomes.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

public final class ConnectionManager2 implements ApiClient, ApiManagerHost {

    int sessionId;
    /**
     * Holds per-client connection results and is emptied on every disconnect.
     */
    final Map<Api.ClientKey<?>, ConnectionResult> pendingResults = new HashMap<>();
    public final ConnectionController controller;
    ClientSettings helper;
    Transition2 clientKeys;
    final Context context;
    /**
     * Guards state transitions and callback dispatch; it is also passed to each ConnectingState
     * created by IdleState.connect.
     */
    public final Lock lock;
    final Condition condition;
    /**
     * Volatile so that the unlocked reads in connect, submit, execute and the is-methods see the
     * latest state; every write shown here after construction happens under lock.
     */
    public volatile ConnectionState state;
    final ClientAvailabilityBase settings;
    final ConnectionHandler handler;
    final Map<Api.ClientKey<?>, Api.ClientBase> clients;
    private ConnectionResult connectionResult;
    Api.ClientBuilder<? extends ExtraClient, ExtraOptions> clientBuilder;
    final ListenerSet listeners;

    public ConnectionManager2(Context context2, ConnectionController connectionController, Lock lock2, Looper looper, ClientAvailability availability, Map<Api.ClientKey<?>, Api.ClientBase> map, ClientSettings ClientSettings, Transition2 transition2, Api.ClientBuilder<? extends ExtraClient, ExtraOptions> builder, ArrayList<ManagerAware> arrayList, ListenerSet listenerSet) {
        connectionResult = null;
        this.context = context2;
        this.lock = lock2;
        this.settings = availability;
        this.clients = map;
        this.helper = ClientSettings;
        this.clientKeys = transition2;
        this.clientBuilder = builder;
        this.controller = connectionController;
        this.listeners = listenerSet;
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            arrayList.get(i).manager = this;// give each callback a reference back to this manager
            i++;
        }
        this.handler = new ConnectionHandler(this, looper);
        this.condition = lock2.newCondition();
        // Every manager starts idle, and the first connect call moves it to a ConnectingState.
        state = new IdleState(this);
    }


    @Override
    public final <A extends Api.Client, R extends Result, T extends ApiCall<R, A>> T submit(T t) {
        // A call that already has enabled set keeps it; otherwise it takes the current thread's
        // ThreadFlags value.
        t.enabled = t.enabled || ThreadFlags.enabled.get();
        return this.state.enqueue(t);
    }

    @Override
    public final <A extends Api.Client, T extends ApiCall<? extends Result, A>> T execute(T t) {
        t.enabled = t.enabled || ThreadFlags.enabled.get();
        return this.state.execute(t);
    }

    @Override
    public final void dump(String str, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr) {
        // Each client's dump is indented two spaces more than the given prefix.
        String concat = String.valueOf(str).concat("  ");
        printWriter.append(str).append("mState=").println(this.state);
        // Each API in clientKeys has its client looked up in clients by client key, and an API
        // without a client key aborts the dump.
        for (Api<?> api : this.clientKeys.keySet()) {
            printWriter.append(str).append(api.name).println(":");
            Map<Api.ClientKey<?>, Api.ClientBase> clientMap = this.clients;
            if (api.clientKey == null) {
                throw new IllegalStateException("This API was constructed with null client keys. This should not be possible.");
            }
            ((Api.ClientBase) clientMap.get(api.clientKey)).dump(concat, printWriter);
        }
    }

    @Override
    public final boolean isConnected() {
        return this.state instanceof DisconnectedState;
    }


    final void switchToDisconnected() {
        this.lock.lock();
        try {
            // Steps run in this order under the lock: clear the controller's pending work, install
            // the state, start it, then wake waiters, so that waiters only see a state that has
            // already started.
            controller.clearPending();
            this.state = new DisconnectedState(this);
            this.state.start();
            this.condition.signalAll();
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public final void onConnectionSuspended(int i) {
        // Client callbacks are forwarded under the lock so they cannot interleave with a state
        // switch.
        this.lock.lock();
        try {
            this.state.onConnectionSuspended(i);
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public final void connect() {
        // connect reads state without the lock; IdleState.connect takes the lock itself.
        this.state.connect();
    }

    @Override
    public final void onConnected(Bundle bundle) {
        this.lock.lock();
        try {
            this.state.onConnected(bundle);
        } finally {
            this.lock.unlock();
        }
    }

    final void switchToFailed(ConnectionResult connectionResult2) {
        this.lock.lock();
        try {
            // The failing result is stored before returning to IdleState, whose start disconnects
            // every client and empties the pending keys.
            this.connectionResult = connectionResult2;
            this.state = new IdleState(this);
            this.state.start();
            this.condition.signalAll();
        } finally {
            this.lock.unlock();
        }
    }


    @Override
    public final void disconnect() {
        this.state.disconnect();
        // Per-client results are discarded after the state handles the disconnect, whatever
        // disconnect returned.
        this.pendingResults.clear();
    }

    @Override
    public final boolean isConnecting() {
        return this.state instanceof ConnectingState;
    }

    @Override
    public final void onFailure(ConnectionResult error, Api<?> api, boolean forClient) {
        this.lock.lock();
        try {
            this.state.onFailure(error, api, forClient);
        } finally {
            this.lock.unlock();
        }
    }

}
