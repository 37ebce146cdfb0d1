/*
 * Callable that runs one NetworkLoader's attempt with the session's timeouts, or returns null if
 * the session was already cancelled; only the check holds the session lock, not the attempt.
 */
package app.core;

import java.util.concurrent.Callable;

final class NetworkAttemptTask implements Callable {

	private MediationSession state;
	private NetworkLoader network;

	NetworkAttemptTask(MediationSession state, NetworkLoader network) {
		this.state = state;
		this.network = network;
	}

	private final AdResponse attemptLoad() {
		synchronized (this.state.lock) {
			if (this.state.cancelled) {
				return null;
			}
		}
		return this.network.attempt(this.state.timeoutMs, this.state.maxWaitMs);
	}

	@Override
	public final Object call() {
		return attemptLoad();
	}
}
