/*
 * Forwards each ad callback unchanged to a CallbackSink; when the feature flag is on, onAdStart
 * may first flush.
 */
package app.core;

import java.util.Random;

final class ForwardingListener extends ListenerAdapter {

	private final CallbackSink delegate;

	ForwardingListener(CallbackSink delegate) {
		this.delegate = delegate;
	}

	@Override
	public final void onAdClick() {
		this.delegate.onAdClick();
	}

	@Override
	public final void onAdError(int errorCode) {
		this.delegate.onAdError(errorCode);
	}

	@Override
	public final void onAdFail() {
		this.delegate.onAdFail();
	}

	@Override
	public final void onAdLoad() {
		this.delegate.onAdLoad();
	}

	@Override
	public final void onAdStart() {
		if (FeatureFlags.isEnabled()) {
			int delayMin = ServiceLocator.getConfigManager().get(AdConfigKeys.ADS_DELAY_MIN).intValue();
			int delayMax = ServiceLocator.getConfigManager().get(AdConfigKeys.ADS_DELAY_RANGE).intValue();
			// A non-positive minimum or negative range flushes at once; otherwise a flush is
			// posted after min plus a random 0..range ms, e.g. min 500, range 200 gives 500 to
			// 700.
			if (delayMin <= 0 || delayMax < 0) {
				ServiceLocator.getFlushManager().flush();
			} else {
				MainThread.handler.postDelayed(
						FlushTask.INSTANCE,
						(long) (delayMin + new Random().nextInt(delayMax + 1))
				);
			}
		}
		// Forwarded whether or not a flush ran.
		this.delegate.onAdStart();
	}

	@Override
	public final void onSkip() {
		this.delegate.onSkip();
	}

	@Override
	public final void onAdClose() {
		this.delegate.onAdClose();
	}
}
