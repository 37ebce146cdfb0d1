/*
 * Runnable that walks a MediationSession's loaders map and cancels each NetworkLoader whose
 * AdFuture key is not the excepted one; keys are compared by identity, not equals.
 */
package app.core;

import java.util.Set;

final class CancelOthersTask implements Runnable {

	private MediationSession state;
	private AdFuture except;

	CancelOthersTask(MediationSession state, AdFuture except) {
		this.state = state;
		this.except = except;
	}

	@Override
	public final void run() {
		for (AdFuture other : (Set<AdFuture>) this.state.loaders.keySet()) {
			if (other != this.except) {
				((NetworkLoader) this.state.loaders.get(other)).cancel();
			}
		}
	}
}
