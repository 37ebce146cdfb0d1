/*
 * ListenerAction that calls onAdLeftApplication on the bundle's adListener, doing nothing if it is
 * null.
 */
package app.core;

import android.os.RemoteException;

final class PauseDispatch implements ListenerAction {

	@Override
	public final void dispatch(ListenerBundle target) throws RemoteException {
		if (target.adListener != null) {
			target.adListener.onAdLeftApplication();
		}
	}
}
