/*
 * ListenerAction that forwards a click to the bundle's loadListener via onAdClick, doing nothing
 * if none is set.
 */
package app.core;

import android.os.RemoteException;

final class ClosedDispatch implements ListenerAction {

	@Override
	public final void dispatch(ListenerBundle target) throws RemoteException {
		if (target.loadListener != null) {
			target.loadListener.onAdClick();
		}
	}
}
