package app.core;

/** A history message on the event bus, carrying the record it is about (or null). */
public final class HistoryEvent {
    public final String tag;
    public final HeartRateRecord record;

    public HistoryEvent(String tag, HeartRateRecord record) {
        this.tag = tag;
        this.record = record;
    }
}
