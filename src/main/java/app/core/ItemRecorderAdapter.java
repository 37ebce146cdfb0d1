/*
 * Item listener that appends an ItemDispatch for each event to the RecordingSink's event list
 * instead of acting on it.
 */
package app.core;

final class ItemRecorderAdapter extends ItemListenerBase {

	private RecordingSink recorder;

	ItemRecorderAdapter(RecordingSink recorder) {
		this.recorder = recorder;
	}

	@Override
	public final void onItem(ItemEvent event) {
		this.recorder.events.add(new ItemDispatch(event));
	}
}
