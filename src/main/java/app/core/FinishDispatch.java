/*
 * ListenerAction that reports onVideoStarted to the bundle's adListener, and is a no-op when
 * adListener is null.
 */
package app.core;

import android.os.RemoteException;

final class FinishDispatch implements ListenerAction {

	@Override
	public final void dispatch(ListenerBundle target) throws RemoteException {
		if (target.adListener != null) {
			target.adListener.onVideoStarted();
		}
	}
}
