/*
 * AdCallbacks that ignores every event and stores nothing, so getAdObject always returns null,
 * even after setAdObject.
 */
package app.core;

public final class NoOpAdCallbacks extends AdCallbacks {
    @Override public final void onAdClosed() {}
    @Override public final ObjectWrapper getAdObject(String key) { return null; }
    @Override public final void onAdFailed(ObjectWrapper data, int error) {}
    @Override public final void onAdDisplayed(ObjectWrapper data) {}
    @Override public final void setAdObject(String key, ObjectWrapper data) {}
}
