package app.core;

/** A named message on the event bus with an int argument (e.g. the tab to show). */
public final class MessageEvent {
    public final String message;
    public final int value;

    public MessageEvent(String message, int value) {
        this.message = message;
        this.value = value;
    }
}
