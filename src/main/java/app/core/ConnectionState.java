/*
 * Defines the phase object a ConnectionManager2 delegates to: start runs on install, connect and
 * disconnect drive transitions, and the other methods accept calls or client events.
 */
package app.core;

import android.os.Bundle;

public interface ConnectionState {

    void onConnectionSuspended(int i);

    <A extends Api.Client, T extends ApiCall<? extends Result, A>> T execute(T t);

    void onFailure(ConnectionStatus error, Api<?> api, boolean forClient);

    <A extends Api.Client, R extends Result, T extends ApiCall<R, A>> T enqueue(T t);

    boolean disconnect();

    void start();

    void onConnected(Bundle bundle);

    void connect();
}
