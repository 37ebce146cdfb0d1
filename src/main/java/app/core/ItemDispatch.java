/*
 * ListenerAction holding one ItemEvent and delivering it to the bundle's impressionListener via
 * onItem, when that listener is set.
 */
package app.core;

import android.os.RemoteException;

final class ItemDispatch implements ListenerAction {

	private ItemEvent item;

	ItemDispatch(ItemEvent item) {
		this.item = item;
	}

	@Override
	public final void dispatch(ListenerBundle target) throws RemoteException {
		if (target.impressionListener != null) {
			target.impressionListener.onItem(this.item);
		}
	}
}
