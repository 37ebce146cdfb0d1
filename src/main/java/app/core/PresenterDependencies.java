package app.core;

/** What the result dialog's presenter is made with: nothing, as it loads nothing. */
public final class PresenterDependencies {
}
