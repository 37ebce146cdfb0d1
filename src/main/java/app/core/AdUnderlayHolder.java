/*
 * Holds a context, a container view and a web view, plus an optional video underlay that it can
 * tear down. Both public methods check that they run on the main looper and throw
 * IllegalStateException otherwise, so the underlay is read and cleared here only from the UI
 * thread.
 */
package app.core;

import android.content.Context;
import android.os.Looper;

@ApiMarker
public final class AdUnderlayHolder {
    final Context context;
    final AdWebView container;
    final AdWebView webView;
    VideoUnderlay underlay;

    public AdUnderlayHolder(Context context, AdWebView container, AdWebView webView) {
        this.context = context;
        this.container = container;
        this.webView = webView;
        this.underlay = null;
    }

    public final VideoUnderlay getAdVideoUnderlay() {
        if (!(Looper.getMainLooper() == Looper.myLooper())) {
            throw new IllegalStateException("getAdVideoUnderlay must be called from the UI thread.");
        }
        return underlay;
    }

    public final void destroy() {
        if (!(Looper.getMainLooper() == Looper.myLooper())) {
            throw new IllegalStateException("onDestroy must be called from the UI thread.");
        }

        if (underlay != null) {
            VideoUnderlay current = underlay;
            // The underlay is flagged released before its player is freed and it is detached;
            // removing it from the container and nulling the field makes a second destroy do
            // nothing.
            current.flags.released = true;
            if (current.player != null) {
                current.player.release();
            }
            current.detach();
            container.removeView(underlay);
            underlay = null;
        }
    }
}
