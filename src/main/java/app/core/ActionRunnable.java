/*
 * Wraps one ListenerAction and its ListenerBundle as a Runnable that can be posted; any
 * RemoteException from the dispatch is discarded.
 */
package app.core;

import android.os.RemoteException;

final class ActionRunnable implements Runnable {

	private ListenerAction action;
	private ListenerBundle target;

	ActionRunnable(ListenerAction action, ListenerBundle target) {
		this.action = action;
		this.target = target;
	}

	@Override
	public final void run() {
		try {
			this.action.dispatch(this.target);
		} catch (RemoteException ignored) {
		}
	}
}
