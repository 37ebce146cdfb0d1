/*
 * ListenerAction that carries one reward item and hands it to the bundle's adListener through
 * onRewarded; a null adListener makes it a no-op.
 */
package app.core;

import android.os.RemoteException;

final class EventDispatch implements ListenerAction {

	private RewardItemInterface event;

	EventDispatch(RewardItemInterface event) {
		this.event = event;
	}

	@Override
	public final void dispatch(ListenerBundle target) throws RemoteException {
		if (target.adListener != null) {
			target.adListener.onRewarded(this.event);
		}
	}
}
