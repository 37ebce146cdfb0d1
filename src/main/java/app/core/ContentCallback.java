/*
 * Once a JsEngine is ready, registers the tracker's NativeAdLoader as all four of the engine's
 * listeners.
 */
package app.core;

import java.lang.ref.WeakReference;

final class ContentCallback implements ResultCallback<JsEngine> {
    private AdTracker owner;

    ContentCallback(AdTracker adTracker) {
        this.owner = adTracker;
    }

    @Override
    public void onResult(JsEngine engine) {
        NativeAdLoader nativeAdLoader = (NativeAdLoader) new WeakReference<>(this.owner.adLoader).get();
        engine.setListeners(nativeAdLoader, nativeAdLoader, nativeAdLoader, nativeAdLoader);
    }
}
