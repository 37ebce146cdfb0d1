/*
 * Adapts a prebuilt client and its settings to the ApiBuilder creation hooks, so an ApiManager
 * gets the stored client back while the shared callbacks learn which manager owns it.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class ApiClientFactory<O extends Api.ApiOptions> extends ApiBuilder<O> {
	private ApiCallbacks callbacks;
	private Api.ClientBase clientBase;
	private ClientSettings settings;
	private Api.ClientBuilder<? extends SignInClient, SignInOptions> clientBuilder;
	
	protected ApiClientFactory(ApiCallbacks callbacks, Api.ClientBase clientBase, ClientSettings settings, Api.ClientBuilder<? extends SignInClient, SignInOptions> clientBuilder) {
		super(null, null, null);
		this.callbacks = callbacks;
		this.clientBase = clientBase;
		this.settings = settings;
		this.clientBuilder = clientBuilder;
	}

	@Override
	public final Api.ClientBase createService(Looper looper, ApiManager<O> manager) {
	    // The manager is linked to the callbacks before the client is handed out; the looper
	    // argument is ignored.
	    callbacks.owner = manager;
		return clientBase;
	}

	@Override
	public final SessionHandler createHelper(Context context, Handler handler) {
		return new SessionHandler(context, handler, settings, clientBuilder);
	}
}
