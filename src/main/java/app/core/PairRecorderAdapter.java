/*
 * Pair listener that appends a PairDispatch with the same key and value to the RecordingSink's
 * events.
 */
package app.core;

final class PairRecorderAdapter extends PairListenerBase {

	private RecordingSink recorder;

	PairRecorderAdapter(RecordingSink recorder) {
		this.recorder = recorder;
	}

	@Override
	public final void onPair(String key, String value) {
		this.recorder.events.add(new PairDispatch(key, value));
	}
}
