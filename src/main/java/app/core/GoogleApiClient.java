/*
 * Defines the abstract client contract and its Builder, which turns an Activity and the added APIs
 * into a ConnectionController. build creates one client per API through that API's ClientBuilder,
 * keys it by client key, and gives each one a callbacks object and an authorized flag taken from
 * the ClientSettings options. Every built controller is tracked in a weakly keyed static set.
 * Methods with a default body here throw UnsupportedOperationException unless a subclass overrides
 * them.
 */
package app.core;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.ReentrantLock;

public abstract class GoogleApiClient {
	/**
	 * Weak keys let built clients be garbage collected once nothing else refers to them; adds
	 * synchronize on the set itself.
	 */
	private static final Set<GoogleApiClient> instances;
	
	static {
	    instances = Collections.newSetFromMap(new WeakHashMap<GoogleApiClient, Boolean>());
	}
	
	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public static final class Builder {
		public final ArrayList<ConnectionCallbacks> connectionCallbacks;
		public final ArrayList<ConnectionFailedListener> connectionFailedListeners;
		public final HashSet<String> scopes;
		
		private final Activity activity;
		private final HashSet<Object> hiddenScopes;
		/**
		 * Passed to ClientSettings together with the scopes and the sign-in options.
		 */
		private final Transition2<Api<?>, ClientOptions> apiKeys;
		/**
		 * The APIs added so far, with their options; build requires at least one entry.
		 */
		private final Transition2<Api<?>, Api.ApiOptions> apis;
		private final Clock clock;
		
		private Looper looper;
		/**
		 * Stays -1 unless changed, which keeps build from registering the client with
		 * ApiCoordinator.
		 */
		private int clientId;
		private Settings settings;
		private String packageName;
		private String className;
		private boolean started;

		public Builder(Activity activity) {
			this.hiddenScopes = new HashSet<Object>();
			apiKeys = new Transition2<Api<?>, ClientOptions>();
			apis = new Transition2<Api<?>, Api.ApiOptions>();
			clientId = -1;
			clock = Clock.create();
			settings = Defaults.DEFAULT_SETTINGS;
			scopes = new HashSet<String>();
			connectionCallbacks = new ArrayList<ConnectionCallbacks>();
			connectionFailedListeners = new ArrayList<ConnectionFailedListener>();
			started = false;
			
			this.activity = activity;
			// The activity's main looper is the one used for every client that build creates.
			looper = activity.getMainLooper();
			packageName = activity.getPackageName();
			className = activity.getClass().getName();
		}
		
		public final ConnectionController build() {
		    if (apis.isEmpty()) {
		        throw new IllegalArgumentException("must call addApi() to add at least one API");
		    }
		    
	        SignInOptions defaultOptions = SignInOptions.DEFAULT_OPTIONS;
	        if (apis.containsKey(Defaults.SIGN_IN_API)) {
	            // When the sign-in API was added, its options replace the defaults.
	            defaultOptions = (SignInOptions) apis.get(Defaults.SIGN_IN_API);
	        }
	        
	        ClientSettings clientSettings = new ClientSettings(null, scopes, apiKeys, packageName, className, defaultOptions);
	        
	        Map options = clientSettings.optionsByApi;
	        Transition2 authorizedByApi = new Transition2();
	        Transition2 clientsByKey = new Transition2();
	        ArrayList callbacksList = new ArrayList();
	        
	        Iterator iter = apis.keySet().iterator();
	        while (iter.hasNext()) {
	            Api api = (Api) iter.next();
	            Api.ApiOptions apiOptions = (Api.ApiOptions) apis.get(api);
	            
	            boolean authorized;
	            // An API is authorized only when the settings hold options for it; the flag is
	            // stored in the map and also passed to its callbacks.
	            if (options.get(api) != null) {
	                authorized = true;
	            }
	            else {
	                authorized = false;
	            }
	            
	            authorizedByApi.put(api, authorized);
	            ApiCallbacks callbacks = new ApiCallbacks(api, authorized);
	            callbacksList.add(callbacks);
	            
	            Api.ClientBuilder clientBuild = api.clientBuilder();
	            // The same callbacks object serves as both the connection listener and the failure
	            // listener of the built client.
	            ApiClient2 buildClient = clientBuild.buildClient(activity, looper, clientSettings, apiOptions, callbacks, callbacks);
	            Api.ClientKey clientKey = api.clientKey;
	            
	            if (clientKey != null) {
	                clientsByKey.put(clientKey, buildClient);
	            }
	            else {
	                // A null client key aborts the build, even though clients for earlier APIs
	                // were already created.
	                throw new IllegalStateException("This API was constructed with null client keys. This should not be possible.");
	            }
	        }
	        
	        // The priority is derived from all built clients before the controller is made.
	        int findPriority = ConnectionController.findPriority(clientsByKey.values());
	        ConnectionController client = new ConnectionController(activity, new ReentrantLock(), looper, clientSettings, clock, settings, authorizedByApi, connectionCallbacks, connectionFailedListeners, clientsByKey, clientId, findPriority, callbacksList);
	        
	        Set set = instances;
	        // The static set is shared across threads, so each add holds the set's monitor.
	        synchronized (set) {
	            set.add(client);
	        }
	        
	        // Only a non-negative id registers the client with the ApiCoordinator singleton.
	        if (clientId >= 0) {
	            ApiCoordinator.getInstance().register(clientId, client);
	        }
	        return client;
		}
		
		/**
		 * Adds an API with no options and returns the builder for chaining; a null API is rejected
		 * with NullPointerException.
		 */
		public final Builder addApi2(Api<? extends Api.ApiOptions> api) {
		    if (api == null) {
		        throw new NullPointerException(String.valueOf("Api must not be null"));
		    }
		    else {
		        apis.put(api, null);
		        
                // The API contributes no scopes of its own.
                List list = Collections.EMPTY_LIST;
                hiddenScopes.addAll(list);
                scopes.addAll(list);
                return this;
		    }
		}
	}
	
	public abstract void connect();
	
	public abstract void disconnect();
	
	public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);
	
	/**
	 * Subclasses that expose a looper must override this; the default throws.
	 */
	public Looper getLooper() {
		throw new UnsupportedOperationException();
	}
	
	public abstract boolean isConnected();
	
	public abstract boolean isConnecting();

	public void suspend(int cause) {
		throw new UnsupportedOperationException();
	}

	public <A extends Api.Client, T extends ApiCall<? extends Result, A>> T enqueue(T call) {
		throw new UnsupportedOperationException();
	}
	
	public abstract void registerConnectionCallbacks(ApiCoordinator.Listener listener);

	public <A extends Api.Client, R extends Result, T extends ApiCall<R, A>> T execute(T call) {
		throw new UnsupportedOperationException();
	}
	
	public static interface ConnectionFailedListener {
		public abstract void onConnectionFailed(ConnectionResult result);
	}

	public abstract void unregisterConnectionCallbacks(ApiCoordinator.Listener listener);
}
