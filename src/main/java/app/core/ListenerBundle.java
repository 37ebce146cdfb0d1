/*
 * Holds up to five optional listeners and installs each non-null one on an AdOverlayPresenter; a
 * null field leaves that presenter listener untouched.
 */
package app.core;

/**
 * Bundle of listeners to be applied to an AdOverlayPresenter.
 */
@Keep2
final class ListenerBundle {
	CallbackSink loadListener;
	AdMetadata rewardListener;
	AdErrorSink dismissListener;
	RewardedVideoAdListener adListener;
	AdImpression impressionListener;

	final void applyTo(AdOverlayPresenter ad) {
		if (this.loadListener != null) {
			// loadListener is wrapped in a ForwardingListener so its onAdStart also gets the
			// delayed flush.
			ad.setAdListener(new ForwardingListener(this.loadListener));
		}
		if (this.rewardListener != null) {
			ad.setPairListener(this.rewardListener);
		}
		if (this.impressionListener != null) {
			ad.setImpressionListener(this.impressionListener);
		}
		if (this.dismissListener != null) {
			ad.setErrorListener(this.dismissListener);
		}
		if (this.adListener != null) {
			ad.setRewardedListener(this.adListener);
		}
	}
}
