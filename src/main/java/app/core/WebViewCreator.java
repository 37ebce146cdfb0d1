/*
 * Builds an AdWebView when called; WebViewFactory hands it to AdThreadRunner.execute, so the
 * construction runs on whatever thread that runner uses. The constructor only stores its
 * arguments. call() passes all of them except flagTwo to AdWebViewConfigurator.configure, wraps
 * the result in a new AdWebView, and attaches web view and chrome clients from the KpManager.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.Callable;

final class WebViewCreator implements Callable<Object> {
    private AdSignals signals;
    private AdConfig listenerConfig;
    private AdLoader4 config;
    private AdFormat networkParams;
    private Context context;
    private AdLoadListener loadListener;
    private boolean flagOne;
    private boolean flagTwo;
    private AdPlacement request;
    private AdContext settings;

    WebViewCreator(Context context, AdPlacement request, boolean flagOne, boolean flagTwo, AdContext settings, AdFormat networkParams, AdConfig listenerConfig, AdLoader4 config, AdLoadListener loadListener, AdSignals signals) {
        this.context = context;
        this.request = request;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.settings = settings;
        this.networkParams = networkParams;
        this.listenerConfig = listenerConfig;
        this.config = config;
        this.loadListener = loadListener;
        this.signals = signals;
    }

    @Override
    public final Object call() {
        AdWebView webViewView = new AdWebView(AdWebViewConfigurator.configure(context, request, flagOne, settings, networkParams, listenerConfig, config, loadListener, signals));
        // flagTwo is used only here; WebViewFactory fills it with its useCustomClose argument.
        webViewView.setWebViewClient(ServiceLocator.getKpManager().createWebViewClient(webViewView, flagTwo));
        webViewView.setWebChromeClient(ServiceLocator.getKpManager().createWebChromeClient(webViewView));
        return webViewView;
    }
}
