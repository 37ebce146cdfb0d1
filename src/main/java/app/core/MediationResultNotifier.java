/*
 * Runnable that calls deliver on an AdResponse's callback so it can be posted to a thread; a
 * RemoteException is discarded.
 */
package app.core;

import android.os.RemoteException;

final class MediationResultNotifier implements Runnable {

	private AdResponse result;

	MediationResultNotifier(AdResponse result) {
		this.result = result;
	}

	@Override
	public final void run() {
		try {
			this.result.callback.deliver();
		} catch (RemoteException ignored) {
		}
	}
}
