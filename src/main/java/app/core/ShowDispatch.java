/*
 * ListenerAction that calls onDismiss on the bundle's dismissListener, and is a no-op when that
 * listener is null.
 */
package app.core;

import android.os.RemoteException;

final class ShowDispatch implements ListenerAction {

	@Override
	public final void dispatch(ListenerBundle target) throws RemoteException {
		if (target.dismissListener != null) {
			target.dismissListener.onDismiss();
		}
	}
}
