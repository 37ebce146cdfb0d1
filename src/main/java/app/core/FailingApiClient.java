/*
 * A client whose overridden operations all throw the one UnsupportedOperationException built from
 * the constructor message. Base-class methods that it does not override throw their own instances.
 */
package app.core;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class FailingApiClient extends GoogleApiClient {
	/**
	 * It is created once and rethrown, so every failure carries the stack trace captured at
	 * construction.
	 */
	private final UnsupportedOperationException error;
	
	public FailingApiClient(String message) {
		error = new UnsupportedOperationException(message);
	}
	
	@Override
	public final void connect() {
		throw error;
	}
	
	@Override
	public final void disconnect() {
		throw error;
	}
	
	@Override
	public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
		throw error;
	}
	
	@Override
	public final boolean isConnected() {
		throw error;
	}
	
	@Override
	public final boolean isConnecting() {
		throw error;
	}

	@Override
	public final void registerConnectionCallbacks(ApiCoordinator.Listener listener) {
		throw error;
	}
	
	@Override
	public final void unregisterConnectionCallbacks(ApiCoordinator.Listener listener) {
		throw error;
	}
}
