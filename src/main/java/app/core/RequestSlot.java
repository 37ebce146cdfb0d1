/*
 * One load attempt for a PlacementState: all of its AdOverlayPresenter's callbacks go into a
 * RecordingSink, and start loads, at most once, a request built from the override or the
 * placement's source.
 */
package app.core;

final class RequestSlot {

	boolean loaded;
	boolean started;
	long loadedAt;
	RecordingSink recorder;
	AdOverlayPresenter session;
	private PlacementState slot;
	private AdRequest2 overrideRequest;

	RequestSlot(PlacementState businessCase, SlotContext context) {
		this.slot = businessCase;
		this.session = new AdOverlayPresenter(
				context.context.getApplicationContext(),
				new Account(),
				businessCase.placementId,
				context.config,
				context.storage,
				context.tracker
		);
		this.recorder = new RecordingSink();
		RecordingSink recorder = this.recorder;
		AdListenerHost view = this.session;
		// Each callback is stored in the recorder as a ListenerAction.
		view.setAdListener(new RecordingAdListener(recorder));
		view.setPairListener(new PairRecorderAdapter(recorder));
		view.setImpressionListener(new ItemRecorderAdapter(recorder));
		view.setErrorListener(new LifecycleRecorderAdapter(recorder));
		view.setRewardedListener(new VideoCallbackRecorder(recorder));
	}

	RequestSlot(PlacementState businessCase, SlotContext context, AdRequest2 overrideRequest) {
		this(businessCase, context);
		this.overrideRequest = overrideRequest;
	}

	final boolean start() {
		if (this.started) {
			return false;
		}
		AdRequest2 request =
				RequestFactory.build(
						this.overrideRequest != null
						? this.overrideRequest
						: this.slot.source
				);
		// started is set even when the load returns false, so start never retries; later calls
		// return false.
		this.loaded = this.session.loadRequest(request);
		this.started = true;
		this.loadedAt = ServiceLocator.getClock().currentTime();
		return true;
	}
}
