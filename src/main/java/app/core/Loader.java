package app.core;

/** Loads the history records a filter selects off the main thread and hands them to the listener. */
public interface Loader {

    void load(GroupListener listener, String filter);
}
