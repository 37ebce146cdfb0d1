/*
 * Coordinates one multi-API connection. connect asks every registered client to connect through
 * ClientContext, and execute and enqueue route each call to the ApiClientFactory registered for
 * its client key. The connection state lives in clientResults, connectionResult and disconnecting,
 * which are read and written under lock, and isConnected and isConnecting derive their answers
 * from these fields alone. Calls made before the connection is up wait in queue until flushQueue
 * resubmits them or disconnect cancels them. The stored per-API results also decide which scopes
 * are allowed and which failure is reported.
 */
package app.core;

import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.Status;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

public final class ConnectionManager implements ApiClient, Factory {
    private Map<Api<?>, Boolean> apiAuthorized;
    public Map<Api.ClientKey<?>, ApiClientFactory<?>> clients;
    /**
     * Per-API outcomes keyed by ApiKey; null until results arrive, and reset to null by both
     * connect and disconnect.
     */
    public Map<ApiKey<?>, ConnectionResult> clientResults;
    public boolean connected;
    /**
     * Set by connect and cleared by disconnect; while it is true and clientResults is null, the
     * manager reports that it is connecting.
     */
    public boolean disconnecting;
    public Lock lock;
    public Condition condition;
    public ConnectionController client;
    public ConnectionResult connectionResult;
    public Map<Api.ClientKey<?>, ApiClientFactory<?>> clientsByKey;
    
    private ClientContext handler;
    private Map<ApiKey<?>, ConnectionResult> clientResultsByKey;
    /**
     * Calls submitted through execute before connection; drained by flushQueue or cancelled by
     * disconnect.
     */
    private Queue<ApiCall<?, ?>> queue;
    /**
     * When set, calls whose API recorded error code 4 fail at once instead of being submitted.
     */
    private boolean resuming;
    
    private ClientSettings options;
    private ClientOptions.Options callbacks;
    private GoogleApiAvailability availability;
    private Looper looper;
    
    @Override
    public final <A extends Api.Client, R extends Result, T extends ApiCall<R, A>> T execute(T call) {
        // A call whose API already recorded error code 4 is failed right away and returned without
        // being queued or sent.
        if (resuming && maybeFailWithError(call)) {
            return call;
        }
        
        // Until isConnected holds, the call waits in queue; flushQueue later resubmits it through
        // enqueue.
        if (!isConnected()) {
            queue.add(call);
            return call;
        }
        
        ApiRegistry registry = client.registry;
        // The call is added to the controller's registry and given the registry token before it is
        // submitted; execute passes mode 0, while enqueue passes 1.
        registry.queue.add(call);
        
        Api.ClientKey clientKey = call.clientKey;
        ApiToken token = registry.token;
        call.token.set(token);
        
        ApiClientFactory factory = clients.get(clientKey);
        
        return (T) factory.submit(0, call);
    }
    
    @Override
    public final <A extends Api.Client, T extends ApiCall<? extends Result, A>> T enqueue(T call) {
        Api.ClientKey clientKey = call.clientKey;
        // There is no connection check here, so the call is submitted at once; flushQueue relies
        // on this to push queued calls through.
        if (resuming && maybeFailWithError(call)) {
            return call;
        }
        
        ApiRegistry registry = client.registry;
        registry.queue.add(call);
        
        ApiToken token = registry.token;
        call.token.set(token);
        
        ApiClientFactory factory = clients.get(clientKey);
        
        return (T) factory.submit(1, call);
    }
    
    /**
     * Fails the call with a code 4 status when its API's recorded result has error code 4, and
     * reports whether it did so. A non-null result means a factory exists for the key, because
     * getConnectionResult returns null otherwise.
     */
    private final <T extends ApiCall<? extends Result, ? extends Api.Client>> boolean maybeFailWithError(T call) {
        Api.ClientKey clientKey = call.clientKey;
        ConnectionResult clientResult = getConnectionResult(clientKey);
        
        if (clientResult != null && clientResult.errorCode == 4) {
            ApiClientFactory factory = clients.get(clientKey);
            ApiKey apiKey = factory.apiKey;
            int c2 = System.identityHashCode(client);
            
            // The status message comes from ClientContext, keyed by the API key and the identity
            // hash of the controller.
            call.setFailedResult(new Status(4, null, handler.clientResultsKeyStatus(apiKey, c2)));
            return true;
        }
        return false;
    }
    
    @Override
    public final void connect() {
        lock.lock();
        
        try {
            // A second connect after one has already started returns with no effect.
            if (disconnecting)
                return;
            
            disconnecting = true;
            // Dropping the old results makes isConnected false and, with disconnecting set, makes
            // isConnecting true until new results arrive.
            clientResults = null;
            clientResultsByKey = null;
            callbacks = null;
            connectionResult = null;
            
            ClientContext handler1 = handler;
            handler1.handler.sendMessage(handler1.handler.obtainMessage(3));
            
            ClientContext handler2 = handler;
            Collection clientValues = clients.values();
            
            ResultListener l = new ResultListener(clientValues);
            Iterator iter = clientValues.iterator();
            
            ResultGroup group;
            label0:
            do {
                while (iter.hasNext()) {
                    ApiBuilder c = (ApiBuilder) iter.next();
                    ApiManager manager = (ApiManager) handler2.managers.get(c.apiKey);
                    if (manager != null) {
                        // When every client with a manager connects at once, the loop runs out and
                        // the group is cleared. At the first client with no manager, or one that
                        // fails to connect, the handler receives message 2 with the listener, and
                        // the loop stops.
                        boolean connect = manager.client.connect();
                        if (connect) {
                            continue label0;
                        }
                    }
                    
                    int what = 2;
                    handler2.handler.sendMessage(handler2.handler.obtainMessage(what, l));
                    group = l.holder.group;
                    break label0;
                }
                l.holder.group.clear();
                group = l.holder.group;
                break;
            } while (true);
            
            Looper looper = this.looper;
            
            LooperTarget looperTarget = new LooperTarget(looper);
            AdapterHolder.LoadResultCallback loadResultCallback = new AdapterHolder.LoadResultCallback(this, (byte) 0);
            
            // The chosen group gets a callback for this manager, targeted at its looper.
            group.addCallback(looperTarget, loadResultCallback);
            return;
        } finally {
            lock.unlock();
        }
    }
    
    @Override
    public final void disconnect() {
        lock.lock();
        
        try {
            // Resetting every state field makes both isConnected and isConnecting report false.
            disconnecting = false;
            clientResults = null;
            clientResultsByKey = null;
            connectionResult = null;
            
            while (!queue.isEmpty()) {
                ApiCall remove = queue.remove();
                // Each waiting call has its token cleared before it is cancelled.
                remove.token.set(null);
                remove.cancel();
            }
            // Wakes any threads waiting on the condition once the state has been reset.
            condition.signalAll();
        } finally {
            lock.unlock();
        }
    }
    
    /**
     * Maps a client key to its factory's ApiKey and returns the recorded result under lock. It
     * returns null before any results exist or when the key is unknown.
     */
    private final ConnectionResult getConnectionResult(Api.ClientKey<?> clientKey) {
        lock.lock();
        
        try {
            ApiClientFactory c = clients.get(clientKey);
            if (clientResults != null && c != null)
                return clientResults.get(c.apiKey);
            
            return null;
        } finally {
            lock.unlock();
        }
    }
    
    /**
     * Rebuilds the controller's allowed scopes. Hidden scopes always count, and an API adds its
     * own scopes only when its recorded result has error code 0. For example, hidden {a}, a
     * connected API with {b} and a failed one with {c} give {a, b}. With no options the set is
     * empty.
     */
    public final void updateAllowedScopes() {
        Set set;
        if (options == null) {
            client.allowedScopes = Collections.emptySet();
            return;
        }
        
        set = new HashSet(options.hiddenScopes);
        Map optionsByApi = options.optionsByApi;
        Iterator iter = optionsByApi.keySet().iterator();
        
        while (iter.hasNext()) {
            Api api = (Api) iter.next();
            Api.ClientKey clientKey = api.clientKey;
            
            if (clientKey != null) {
                ConnectionResult clientResult = getConnectionResult(clientKey);
                
                boolean succeeded;
                if (clientResult == null) {
                    succeeded = false;
                }
                else if (clientResult.errorCode == 0) {
                    succeeded = true;
                }
                else {
                    succeeded = false;
                }
                
                if (succeeded) {
                    ClientOptions.Options options1 = (ClientOptions.Options) optionsByApi.get(api);
                    Set scopes = options1.scopes;
                    set.addAll(scopes);
                }
            }
            else {
                // Every API in the options map must have a client key; otherwise the update stops
                // here.
                throw new IllegalStateException("This API was constructed with null client keys. This should not be possible.");
            }
        }
        
        client.allowedScopes = set;
    }
    
    /**
     * A success, or a failure that carries a resolution, gives false; so does an API marked not
     * authorized. Otherwise the answer is whether GoogleApiAvailability deems the error code
     * user-recoverable. The factory's api must be present in apiAuthorized, because its Boolean is
     * unboxed.
     */
    public final boolean isRecoverable(ApiClientFactory<?> factory, ConnectionResult result) {
        boolean recoverable = true;
        
        boolean error2;
        if (result.errorCode == 0) {
            error2 = false;
        }
        else if (result.errorCode != 0 && result.resolution != null) {
            error2 = false;
        }
        else {
            error2 = true;
        }
        
        if (!error2) {
            return false;
        }
        else if (apiAuthorized.get(factory.api).booleanValue()) {
            GoogleApiAvailability availabilty = availability;
            int errorCode = result.errorCode;
            boolean userRecoverable;
            if (availabilty.isUserRecoverableError(errorCode)) {
                userRecoverable = true;
            }
            else {
                userRecoverable = false;
            }
            if (!userRecoverable) {
                recoverable = false;
            }
            
            return recoverable;
        }
        else {
            return false;
        }
    }
    
    /**
     * Picks the failure to report. A result qualifies when it failed and either its API is
     * unauthorized, it carries a resolution, or its error is user-recoverable. While resuming,
     * code 4 failures are held apart. The first qualifying result of each kind is kept, and the
     * non-code-4 one is returned, or null when none qualifies. clientResults needs an entry for
     * every factory.
     */
    public final ConnectionResult findBestResult() {
        Iterator iter = clients.values().iterator();
        
        int resumePriority = 0;
        int bestPriority = 0;
        
        ConnectionResult resumeResult = null;
        ConnectionResult bestResult = null;

        while (iter.hasNext()) {
            ApiClientFactory factory = (ApiClientFactory) iter.next();
            Api api = factory.api;
            ApiKey apiKey = factory.apiKey;
            ConnectionResult cr = clientResults.get(apiKey);
            
            boolean failed = cr.errorCode != 0;
            boolean hasResolution = cr.errorCode != 0 && cr.resolution != null;
            
            if (failed && (!apiAuthorized.get(api).booleanValue()
                    || hasResolution || availability.isUserRecoverableError(cr.errorCode))) {
                // While resuming, error code 4 results are tracked apart from the others.
                if (cr.errorCode == 4 && resuming) {
                    if (resumeResult == null || resumePriority > Integer.MAX_VALUE) {
                        resumePriority = Integer.MAX_VALUE;
                        resumeResult = cr;
                    }
                }
                else {
                    if (bestResult == null || bestPriority > Integer.MAX_VALUE) {
                        bestPriority = Integer.MAX_VALUE;
                        bestResult = cr;
                    }
                }
            }
        }
        
        if (bestResult != null && resumeResult != null && bestPriority > resumePriority)
            return resumeResult;
        
        return bestResult;
    }
    
    @Override
    public final Object createBinder() {
        return new ParcelReader();
    }
    
    @Override
    public final void dump(String name, FileDescriptor fileDescriptor, PrintWriter writer, String[] args) {
    }
    
    /**
     * Resubmits every queued call through enqueue and then notifies the controller with a null
     * hint. Unlike the state queries, it does not take lock itself.
     */
    public final void flushQueue() {
        while (!queue.isEmpty()) {
            Object remove = queue.remove();
            enqueue((ApiCall) remove);
        }
        client.onConnected((Bundle) null);
    }
    
    @Override
    public final boolean isConnected() {
        boolean result;
        lock.lock();
        
        try {
            // Connected means results exist and no overall failure has been recorded.
            if (clientResults != null && connectionResult == null) {
                result = true;
            }
            else {
                result = false;
            }
        } finally {
            lock.unlock();
        }
        
        return result;
    }
    
    @Override
    public final boolean isConnecting() {
        boolean result;
        lock.lock();
        
        try {
            // Connecting means connect has started and no results have arrived yet.
            if (clientResults == null && disconnecting) {
                result = true;
            }
            else {
                result = false;
            }
        } finally {
            lock.unlock();
        }
        
        return result;
    }
}
