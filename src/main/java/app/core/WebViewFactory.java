/*
 * Builds an AdView by running a WebViewCreator through AdThreadRunner.execute and casting the
 * result. Any throwable from that call is wrapped in WebViewInitException and then rethrown
 * unchecked.
 */
package app.core;

import android.content.Context;

@ApiMarker
public final class WebViewFactory {

    public static AdView createWebView(Context context, AdPlacement request, boolean isInApp, boolean useCustomClose, AdContext config, AdFormat params, AdConfig listenerConfig, AdLoader4 loader, AdLoadListener loadListener, AdSignals previousLoader) {
        try {
            try {
                // A result that is not an AdView fails the cast inside this try, so it is wrapped
                // as WebViewInitException as well.
                return (AdView)AdThreadRunner.execute(new WebViewCreator(context, request, isInApp, useCustomClose, config, params, listenerConfig, loader, loadListener, previousLoader));
            } catch (Throwable cause) {
                throw new WebViewInitException("Webview initialization failed.", cause);
            }
        }
        catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows the throwable as is, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable error) throws T {
        // Because T is erased, the cast does nothing at run time and the original throwable
        // escapes undeclared; the RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T)error;
    }
}
