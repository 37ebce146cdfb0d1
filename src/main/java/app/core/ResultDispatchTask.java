/*
 * Applies a connection result to a ClientConnectTask. A zero error code marks the task ready and
 * completes sign-in. Any other code is forwarded to onConnectionFailed of the manager registered
 * under the task's client key.
 */
package app.core;

import java.util.Collections;

final class ResultDispatchTask implements Runnable {

    private ClientConnectTask callback;

    private ConnectionResult result;

    @Override
    public final void run() {
        if(result.errorCode == 0)
        {
            callback.ready = true;

            if(callback.client.usesSessionHandler())
            {
                // Since ready was just set, this depends only on the stored account; with no
                // account, the sign-in step is skipped.
                if(callback.ready && (callback.signInAccount != null))
                {
                    callback.client.onSignInComplete(callback.signInAccount, callback.scopes);
                }
            }
            else
            {
                // Clients without a session handler complete sign-in with no account and an empty
                // scope set.
                callback.client.onSignInComplete(null, Collections.emptySet());
            }

            return;
        }

        (callback.host).managers.get(callback.clientKey).onConnectionFailed(result);
    }

    ResultDispatchTask(ClientConnectTask task, ConnectionResult connectionResult) {
        callback = task;
        result = connectionResult;
    }

}
