/*
 * Runnable that, while holding the loader's lock, releases the loader's ad tracker when one is
 * present.
 */
package app.core;

final class ReleaseTask implements Runnable {
	private NativeAdLoader mController;

	ReleaseTask(NativeAdLoader loader) {
		mController = loader;
	}

	@Override
	public final void run() {
		synchronized (mController.lock) {
			AdTracker tracker = mController.getAdTracker();
			if (tracker != null)
				tracker.release();
			return;
		}
	}
}
