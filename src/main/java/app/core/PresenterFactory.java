package app.core;

/** Creates a screen's presenter. */
public interface PresenterFactory<P> {
    P create();
}
