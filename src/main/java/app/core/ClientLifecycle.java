/*
 * Lifecycle hook that forwards connection failures and suspensions to a ClientContext handler, and
 * registers itself with ClientContext only while keys are pending.
 */
package app.core;

public final class ClientLifecycle extends LifecycleFragment {
	ArraySet<ApiKey<?>> pendingKeys = new ArraySet<>();
	private ClientContext owner;

	protected ClientLifecycle(ClientContext owner) {
		super(null);
		this.owner = owner;
	}

	@Override
	protected final void onConnectionFailed(ConnectionResult result, int clientKey) {
		// When the owner does not handle the failure, message 5 is posted with the client key as
		// its first argument and the result as its object.
		if (!owner.handleResult(result, clientKey)) {
			owner.handler.sendMessage(owner.handler.obtainMessage(5, clientKey, 0, result));
		}
	}

	@Override
	protected final void onConnectionSuspended() {
		owner.handler.sendMessage(owner.handler.obtainMessage(3));
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		synchronized (ClientContext.instanceLock) {
			if (this == null) {
				owner.pending.clear();
			}
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
		// An empty key set means nothing is waiting, so registration is skipped; onStop mirrors
		// this rule.
		if (!pendingKeys.isEmpty()) {
			ClientContext.register(this);
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
		if (!pendingKeys.isEmpty()) {
			ClientContext.unregister(this);
		}
	}
}
