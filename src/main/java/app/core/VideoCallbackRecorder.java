/*
 * Rewarded video listener that acts on nothing itself and instead appends a matching
 * ListenerAction to the RecordingSink for each of its seven overridden callbacks, so onAdLoaded
 * becomes StartDispatch, onAdOpened EndDispatch, onAdClosed ExitDispatch and so on. Rewards and
 * error codes are kept inside their actions.
 */
package app.core;

final class VideoCallbackRecorder extends RewardedVideoAdListenerStub {

	private RecordingSink recorder;

	VideoCallbackRecorder(RecordingSink recorder) {
		this.recorder = recorder;
	}

	@Override
	public final void onAdLoaded() {
		this.recorder.events.add(new StartDispatch());
	}

	@Override
	public final void onAdOpened() {
		this.recorder.events.add(new EndDispatch());
	}

	@Override
	public final void onVideoStarted() {
		this.recorder.events.add(new FinishDispatch());
	}

	@Override
	public final void onAdClosed() {
		this.recorder.events.add(new ExitDispatch());
	}

	@Override
	public final void onRewarded(RewardItemInterface event) {
		this.recorder.events.add(new EventDispatch(event));
	}

	@Override
	public final void onAdLeftApplication() {
		this.recorder.events.add(new PauseDispatch());
	}

	@Override
	public final void onAdFailedToLoad(int errorCode) {
		this.recorder.events.add(new ProgressDispatch(errorCode));
	}
}
