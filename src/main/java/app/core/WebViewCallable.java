/*
 * Builds an AdBridge from its owner's client label and context; WebAdView submits it at
 * construction.
 */
package app.core;

import java.util.concurrent.Callable;

final class WebViewCallable implements Callable {
    private WebAdView owner;

    WebViewCallable(WebAdView webView) {
        owner = webView;
    }

    @Override
    public final Object call() {
        return new AdBridge(owner.adRequest.label, owner.context);
    }
}
