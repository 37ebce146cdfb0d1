/*
 * Records each onDismiss call by appending a ShowDispatch to the RecordingSink's events list.
 */
package app.core;

final class LifecycleRecorderAdapter extends LifecycleBase {

	private RecordingSink recorder;

	LifecycleRecorderAdapter(RecordingSink recorder) {
		this.recorder = recorder;
	}

	@Override
	public final void onDismiss() {
		this.recorder.events.add(new ShowDispatch());
	}
}
