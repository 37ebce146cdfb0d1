package app.core;

/**
 * A presenter's lifecycle as its view drives it: attach on start, restore (true on the first start
 * after creation), unbind and release on stop.
 */
public interface Presenter<V> {
    void attach(V view);

    void restore(boolean firstStart);

    void unbind();

    void release();
}
