package app.core;

/**
 * Event listener whose callbacks do nothing, for callers that need an EventListener2 but ignore
 * all messages and lifecycle events.
 */
final class NoOpListener2 implements EventListener2 {

    @Override
    public final void onMessage(Message2 message, String raw) {
    }

    @Override
    public final void onEvent(Events.Event event) {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final boolean shouldRetry() {
        // Always reports that no retry is wanted.
        return false;
    }

    @Override
    public final void onClose() {
    }

}
