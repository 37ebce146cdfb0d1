/*
 * Runnable that looks up the store entry for its key and delivers the event's owner, cast to
 * LinkAdContent, to it; a RemoteException simply ends run.
 */
package app.core;

import android.os.RemoteException;

final class DeliveryTask implements Runnable {
	private AdRequestEvent mMessage;

	private String mKey;

	private NativeAdLoader mController;

	DeliveryTask(NativeAdLoader loader, String s, AdRequestEvent event) {
		mController = loader;
		mKey = s;
		mMessage = event;
	}

	@Override
	public final void run() {
		try {
			mController.adController.adStore.get(mKey).deliver((LinkAdContent) mMessage.adOwner);
		} catch (RemoteException e) {
			return;
		}
	}
}
