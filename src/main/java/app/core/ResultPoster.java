/*
 * Runnable that wraps its AdResponse4 in a new AdRequestEvent and passes it to the loader's
 * onRequestEvent.
 */
package app.core;

final class ResultPoster implements Runnable {
	private AdResponse4 mCallbackItem;

	private NativeAdLoader mController;

	ResultPoster(NativeAdLoader loader, AdResponse4 response) {
		mController = loader;
		mCallbackItem = response;
	}

	@Override
	public final void run() {
		AdRequestEvent m = new AdRequestEvent(mCallbackItem);
		mController.onRequestEvent(m);
	}
}
