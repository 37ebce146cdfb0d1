/*
 * ListenerAction carrying one key/value pair and passing it to the bundle's rewardListener via
 * onPair; nothing happens when that listener is null.
 */
package app.core;

import android.os.RemoteException;

final class PairDispatch implements ListenerAction {

	private String key;
	private String value;

	PairDispatch(String key, String value) {
		this.key = key;
		this.value = value;
	}

	@Override
	public final void dispatch(ListenerBundle target) throws RemoteException {
		if (target.rewardListener != null) {
			target.rewardListener.onPair(this.key, this.value);
		}
	}
}
