package app.core;

/** The help tab's module; it provides nothing beyond the presenter factory. */
public final class PresenterModule {
}
