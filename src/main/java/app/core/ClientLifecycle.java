package app.core;

/**
 * Fragment lifecycle hooks that keep pendingKeys for the APIs awaiting handling.
 */
public final class ClientLifecycle extends LifecycleFragment {
	ArraySet<ApiKey<?>> pendingKeys;

	protected ClientLifecycle() {
		super(null);
	}

	@Override
	protected final void onConnectionFailed(ConnectionResult result, int clientKey) {
		if (!((ClientContext) null).handleResult(result, clientKey)) {
			((ClientContext) null).handler.sendMessage(((ClientContext) null).handler.obtainMessage(5, clientKey, 0, result));
		}
	}

	@Override
	protected final void onConnectionSuspended() {
		((ClientContext) null).handler.sendMessage(((ClientContext) null).handler.obtainMessage(3));
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		synchronized (ClientContext.instanceLock) {
			if (this == null) {
				((ClientContext) null).pending.clear();
			}
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
		// Registers with ClientContext only while keys are pending; an empty set skips
		// registration.
		if (!pendingKeys.isEmpty()) {
			ClientContext.register(this);
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
		if (!pendingKeys.isEmpty()) {
			ClientContext.register(this);
		}
	}
}
