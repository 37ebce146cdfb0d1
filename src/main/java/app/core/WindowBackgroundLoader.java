/*
 * Loads the overlay's window background. applyBackground looks up a cached bitmap by ॱˊ.imageKey
 * and wraps it in a BitmapDrawable using ॱˊ's display mode and scale. It then posts a
 * WindowBackgroundSetter to MainThread.handler, which applies the drawable to the host activity's
 * window.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

@Keep2
final class WindowBackgroundLoader extends AdLoadTask {

    /**
     * Provides the overlay info used for the lookup and the activity whose window receives the
     * drawable.
     */
    final OverlayController host;

    private WindowBackgroundLoader(OverlayController overlayController) {
        this.host = overlayController;
    }

    WindowBackgroundLoader(OverlayController overlayController, byte marker) {
        this(overlayController);
    }

    @Override
    public final void applyBackground() {
        ImageCache imageCache = ServiceLocator.getImageCache();
        Integer imageKey = host.overlayInfo.ॱˊ.imageKey;
        Bitmap bitmap = (Bitmap) imageCache.bitmaps.get(imageKey);
        // On a cache miss nothing is posted and the window keeps its current background.
        if (bitmap != null) {
            BitmapDrawable drawable = ServiceLocator.getDrawableFactory().createDrawable(host.activity, bitmap, host.overlayInfo.ॱˊ.displayMode, host.overlayInfo.ॱˊ.displayScale);
            // The window change goes through the handler instead of running in this method.
            MainThread.handler.post(new WindowBackgroundSetter(this, drawable));
        }
    }


    @Override
    public final void onCleanup() {

    }
}
