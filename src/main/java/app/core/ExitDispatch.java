/*
 * ListenerAction that calls onAdClosed on the bundle's adListener, or does nothing when none is
 * set.
 */
package app.core;

import android.os.RemoteException;

final class ExitDispatch implements ListenerAction {

	@Override
	public final void dispatch(ListenerBundle target) throws RemoteException {
		if (target.adListener != null) {
			target.adListener.onAdClosed();
		}
	}
}
