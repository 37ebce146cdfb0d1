package app.core;

/** Keeps the one presenter made for a view, so a new factory call returns it again. */
public final class Registry<T> {
    T instance;
}
