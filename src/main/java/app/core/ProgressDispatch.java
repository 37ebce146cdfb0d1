/*
 * ListenerAction that carries an error code and reports it to the bundle's adListener through
 * onAdFailedToLoad, if that listener is set.
 */
package app.core;

import android.os.RemoteException;

final class ProgressDispatch implements ListenerAction {

	private int value;

	ProgressDispatch(int value) {
		this.value = value;
	}

	@Override
	public final void dispatch(ListenerBundle target) throws RemoteException {
		if (target.adListener != null) {
			target.adListener.onAdFailedToLoad(this.value);
		}
	}
}
