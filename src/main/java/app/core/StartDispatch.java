/*
 * ListenerAction that calls onAdLoaded on the bundle's adListener when one is set.
 */
package app.core;

import android.os.RemoteException;

final class StartDispatch implements ListenerAction {

	@Override
	public final void dispatch(ListenerBundle target) throws RemoteException {
		if (target.adListener != null) {
			target.adListener.onAdLoaded();
		}
	}
}
