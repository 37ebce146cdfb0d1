/*
 * Drives one API client's connection on the owner's handler thread. An operation runs at once when
 * the client is connected; otherwise it is queued and a connect is started. Connection callbacks
 * that arrive on other threads are reposted to the handler as SuspendTask, FlushTask2 or
 * ErrorNotifyTask. From there the handle methods flush the queue, schedule retries or fail the
 * queued operations. Most methods throw IllegalStateException when called off the handler thread,
 * so the queue, the listeners and the error fields are touched only from that thread. Delayed
 * handler messages keyed by the ApiKey drive the retries and a keep-alive that is rescheduled
 * after each run.
 */
package app.core;

import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

public final class ApiManager<O extends Api.ApiOptions> implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.ConnectionFailedListener, ApiManagerHost
{
    /**
     * Set while the connection is suspended or has failed in a retryable way; while it is set,
     * delayed retry messages are pending and cancelRetries removes them.
     */
    boolean suspended;
    ClientContext owner;
    /**
     * Operations waiting for a connection; handleConnected runs them in FIFO order and failAll
     * fails them all at once.
     */
    private final Queue<AdapterManager.Operation> pendingOps;
    /**
     * One-shot listeners: notifyListeners delivers a single result to each and then clears the
     * set.
     */
    final Set<ResultListener> listeners;
    final Map<ClientKey<?>, ConnectionRecord> results;
    /**
     * Holds a failure that arrived while nothing was queued, so that enqueue can replay it through
     * onConnectionFailed.
     */
    ConnectionResult lastError;
    final Api.ClientBase client;
    /**
     * The unwrapped client when client is a ProxyClient, otherwise the same object as client.
     */
    private final Api.Client baseClient;
    private final ApiKey<O> key;
    final CallbackTracker tracker;
    final int clientId;
    /**
     * Null unless the client reports usesSessionHandler.
     */
    final SessionHandler sessionHandler;

    public ApiManager(ClientContext clientContext, ApiBuilder builder)
    {
        super();
        owner = clientContext;
        pendingOps = new LinkedList <AdapterManager.Operation> ();
        listeners = new HashSet <ResultListener> ();
        results = new HashMap <ClientKey <?> , ConnectionRecord> ();
        lastError = null;
        // The client is built on the handler's looper, with this manager as its connection and
        // failure callbacks.
        client = builder.build(owner.handler.getLooper(), this);
        if(client instanceof ProxyClient)
        {
            baseClient = ((ProxyClient) client).unwrap();
        }
        else
        {
            baseClient = client;
        }

        key = builder.key;
        tracker = new CallbackTracker();
        clientId = builder.clientId;

        if(client.usesSessionHandler())
        {
            sessionHandler = builder.createSessionHandler(owner.settings, owner.handler);
        }
        else
        {
            sessionHandler = null;
        }
    }

    final void handleConnected()
    {
        // Callers on other threads go through onConnected, which posts FlushTask2 so this runs on
        // the handler thread.
        if(Looper.myLooper() != owner.handler.getLooper())
        {
            throw new IllegalStateException("Must be called on the handler thread");
        }
        lastError = null;
        // On success, waiting listeners are told, the remembered error is cleared and any
        // scheduled retry messages are dropped before queued work runs.
        notifyListeners(ConnectionResult.SUCCESS);
        cancelRetries();

        for(Object record : results.values())
        {
            try
            {
                if(false)
                {
                    throw (DeadObjectException) null;
                }
                new TaskHolder <Object>();
                continue;
            }
            catch(DeadObjectException exception)
            {
                onConnectionSuspended(1);
                client.disconnect();
            }
            catch(RemoteException exception)
            {
                continue;
            }
            break;
        }

        // Stops early if running an operation disconnects the client, because runOperation
        // disconnects on DeadObjectException; the rest stay queued for the next connection.
        while(client.isConnected() && !pendingOps.isEmpty())
        {
            runOperation(pendingOps.remove());
        }

        // Starts the keep-alive timer after the queue has been drained.
        scheduleKeepAlive();
    }

    final void handleSuspended()
    {
        if(Looper.myLooper() != owner.handler.getLooper())
        {
            throw new IllegalStateException("Must be called on the handler thread");
        }
        lastError = null;
        // Marks the manager suspended so that cancelRetries knows there are delayed messages to
        // remove.
        suspended = true;
        tracker.cancelPending();
        // Two delayed messages are sent for this key, one after retryDelay and one after
        // resetDelay; cancelRetries removes both if the connection comes back first.
        owner.handler.sendMessageDelayed(Message.obtain(owner.handler, 9, key), owner.retryDelay);
        owner.handler.sendMessageDelayed(Message.obtain(owner.handler, 11, key), owner.resetDelay);
        // Setting errorCode to -1 makes attemptConnect recheck availability before it next
        // connects, since any nonzero value triggers the check.
        owner.errorCode = -1;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult)
    {
        if(Looper.myLooper() != owner.handler.getLooper())
        {
            throw new IllegalStateException("Must be called on the handler thread");
        }

        // A failed connection also disconnects any session client before listeners are told.
        if((sessionHandler != null) && (sessionHandler.sessionClient != null))
        {
            sessionHandler.sessionClient.disconnect();
        }

        if(Looper.myLooper() != owner.handler.getLooper())
        {
            throw new IllegalStateException("Must be called on the handler thread");
        }
        lastError = null;
        owner.errorCode = -1;
        notifyListeners(connectionResult);


        // Error code 4 fails every queued operation with STATUS_FAILED and skips the retry
        // handling.
        if(connectionResult.errorCode == 4)
        {
            failAll(ClientContext.STATUS_FAILED);
            return;
        }

        // With nothing queued, the failure is only remembered, and the next enqueue can replay it.
        if(pendingOps.isEmpty())
        {
            lastError = connectionResult;
            return;
        }


        synchronized(ClientContext.LOCK)
        {
            ClientContext.clearLockedState();
        }

        // If the owner resolves the result for this clientId, the queue is left intact.
        if(owner.tryResolve(connectionResult, clientId))
        {
            return;
        }


        // Error code 18 sets suspended, so a delayed retry message is sent instead of failing the
        // queue.
        if(connectionResult.errorCode == 18)
        {
            suspended = true;
        }

        if(suspended)
        {
            owner.handler.sendMessageDelayed(Message.obtain(owner.handler, 9, key), owner.retryDelay);
        }
        else
        {
            //post a default error status
            String name = key.api.name;
            // Every queued operation fails with status code 17 and a message naming the API; an
            // API named Foo gives "API: Foo is not available on this device."
            failAll(new Status(17, new StringBuilder(String.valueOf(name).length() + 38).append("API: ").append(name).append(" is not available on this device.").toString()));
        }

    }

    public final void enqueue(AdapterManager.Operation operation)
    {
        if(Looper.myLooper() != owner.handler.getLooper())
        {
            throw new IllegalStateException("Must be called on the handler thread");
        }
        // When already connected, the operation runs at once and the keep-alive timer restarts.
        if(client.isConnected())
        {
            runOperation(operation);
            scheduleKeepAlive();
            return;
        }

        pendingOps.add(operation);
        // A remembered failure with a nonzero code and a resolution is replayed through
        // onConnectionFailed instead of starting a new connect.
        if((lastError != null) && (lastError.errorCode != 0) && (lastError.resolution != null))
        {
            onConnectionFailed(lastError);
            return;
        }

        attemptConnect();
    }

    public final void disconnect()
    {
        if(Looper.myLooper() != owner.handler.getLooper())
        {
            throw new IllegalStateException("Must be called on the handler thread");
        }

        // Queued operations fail with STATUS_DISCONNECTED before the tracked callbacks are
        // cancelled.
        failAll(ClientContext.STATUS_DISCONNECTED);
        tracker.cancelAll();

        for(ClientKey<?> clientKey : results.keySet())
        {
            enqueue(new KeyedTask(clientKey, new TaskHolder()));
        }
        // Listeners get a result with code 4 and are then cleared, before the client itself
        // disconnects.
        notifyListeners(new ConnectionResult(4));
        client.disconnect();
    }



    private final void runOperation(AdapterManager.Operation operation) {
        // Tracking comes before execution, so the call is registered with the tracker even if
        // executeOn throws.
        operation.track(tracker, client.usesSessionHandler());
        try {
            operation.executeOn(this);
           }
        catch(DeadObjectException exception) {
           onConnectionSuspended(1);
           client.disconnect();
       }

    }

    public final void failAll(Status status)
    {
        if(Looper.myLooper() != owner.handler.getLooper())
        {
            throw new IllegalStateException("Must be called on the handler thread");
        }

        // Operations fail in queue order, and the queue is then emptied.
        for(AdapterManager.Operation operation : pendingOps)
        {
            operation.fail(status);
        }
        pendingOps.clear();
    }

    public final void attemptConnect()
    {
        if(Looper.myLooper() != owner.handler.getLooper())
        {
            throw new IllegalStateException("Must be called on the handler thread");
        }

        // Does nothing while the client is connected or already connecting.
        if(client.isConnected() || client.isConnecting())
        {
            return;
        }

        //Re-check availability
        if(owner.errorCode != 0)
        {
            // A fresh availability check runs only when the cached errorCode is nonzero; if the
            // result is still nonzero, the failure path runs and no connect is made.
            owner.errorCode = owner.availability.checkAvailability(owner.settings);
            if(owner.errorCode != 0)
            {
                onConnectionFailed(new ConnectionResult(owner.errorCode, null));
                return;
            }
        }

        //Establish the connection
        ClientConnectTask connectTask = new ClientConnectTask(owner, client, key);

        // The session handler is given the same connect task that the client is about to receive.
        if(client.usesSessionHandler())
        {
            sessionHandler.setConnectTask(connectTask);
        }

        client.connect(connectTask);
    }

    private final void notifyListeners(ConnectionResult connectionResult)
    {
        for(ResultListener listener : listeners)
        {
            listener.onResult(key, connectionResult);
        }
        listeners.clear();
    }



    @Override
    public final void onConnectionSuspended(int cause) {
        // Runs handleSuspended directly on the handler thread; otherwise it posts a SuspendTask so
        // the work runs there.
        if (Looper.myLooper() == owner.handler.getLooper())
        {
            handleSuspended();
        }
           else
           {
              owner.handler.post(new SuspendTask(this));
           }
    }
    
    @Override
    public final void onConnected(Bundle bundle) {
        // Runs handleConnected directly on the handler thread; otherwise it posts a FlushTask2.
        if (Looper.myLooper() == owner.handler.getLooper())
        {
            handleConnected();
        }
           else
           {
              owner.handler.post(new FlushTask2(this));
           }
    }

    final void scheduleKeepAlive() {
        // Removing any pending keep-alive first leaves only one outstanding per key, pushed back
        // to keepAliveDelay after the latest call.
        owner.handler.removeMessages(12, key);
        owner.handler.sendMessageDelayed(owner.handler.obtainMessage(12, key), owner.keepAliveDelay);
    }


    final void cancelRetries() {
        // The two retry messages are removed only while suspended, matching the two that
        // handleSuspended sends.
        if (suspended) {
            owner.handler.removeMessages(11, key);
            owner.handler.removeMessages(9, key);
            suspended = false;
        }
    }

    @Override
    public final void onResultFailure(ConnectionResult error, Api<?> api, boolean isThis) {
        Looper looper = Looper.myLooper();
        Looper looper2 = owner.handler.getLooper();
        if (looper == looper2) {
            onConnectionFailed(error);
        }
        else {
            owner.handler.post(new ErrorNotifyTask(this, error));
        }
    }
}
