package app.core;

/**
 * Callbacks that ignore every event. getAdObject always returns null, so callers must handle null.
 */
public final class NoOpAdCallbacks extends AdCallbacks {
    @Override public final void onAdClosed() {}
    @Override public final WrappedObject getAdObject(String key) { return null; }
    @Override public final void onAdFailed(WrappedObject data, int error) {}
    @Override public final void onAdDisplayed(WrappedObject data) {}
    @Override public final void setAdObject(String key, WrappedObject data) {}
}
