/*
 * Waits in the background for the host's ad service, then loads the host's URL into its WebView on
 * the UI thread. doInBackground blocks on serviceFuture for a timeout read from config in
 * milliseconds and stores any result in host.adService; interruption, failure or timeout leave it
 * as it was. The URL is built either way, and onPostExecute loads it only when both the WebView
 * and the URL are non-null.
 */
package app.core;

import android.os.AsyncTask;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

final class UrlLoadTask extends AsyncTask {
    private final WebAdView host;

    private UrlLoadTask(WebAdView adView) {
        this.host = adView;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    UrlLoadTask(WebAdView adView, byte unused) {
        this(adView);
    }

    @Override
    protected final Object doInBackground(Object[] arr) {
        return fetchResult();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String str = (String) result;
        if (host.webView != null && str != null) {
            host.webView.loadUrl(str);
        }
    }

    private String fetchResult() {
        try {
            host.adService = host.serviceFuture.get(ServiceLocator.getAsManager().getLong(AdConfigKeys.timeoutKey), TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
        } catch (ExecutionException e2) {
        } catch (TimeoutException e3) {
        }
        // Runs even when the wait failed, so buildUrl must cope with host.adService still being
        // unset.
        return host.buildUrl();
    }
}
