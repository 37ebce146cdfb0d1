package app.core;

/** Asks the history list to filter by the menu or legend item id. */
public final class FilterEvent {
    public final String tag;
    public final int id;

    public FilterEvent(String tag, int id) {
        this.tag = tag;
        this.id = id;
    }
}
