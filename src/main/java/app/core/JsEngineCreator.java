/*
 * Builds a JavaScript engine off the calling thread and reports it through a settable future.
 * run() creates the engine from the stored context, settings, web view and listener. It then
 * publishes the engine into the future's reference and registers a callback tied to this creator.
 * Only after that does it load the script.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.ads.internal.js.JavascriptEngineFactory;

public final class JsEngineCreator implements Runnable {
    private Context context;
    /**
     * Package-private and final so the EngineCallback, given this creator, can reach the same
     * future.
     */
    final JavascriptEngineFactory.JSEngineSettableFuture future;
    private AdContext webView;
    private AdFormat settings;
    private AdLoadFlow.AdLoadListener callback;
    private String script;

    public JsEngineCreator(Context context, AdFormat settings, AdContext adWebView, AdLoadFlow.AdLoadListener adEventListener, JavascriptEngineFactory.JSEngineSettableFuture settableFuture, String str) {
        this.context = context;
        this.settings = settings;
        this.webView = adWebView;
        this.callback = adEventListener;
        this.future = settableFuture;
        this.script = str;
    }

    @Override
    public final void run() {
        try {
            JsEngine jsEngine = new JsEngineImpl(this.context, this.settings, this.webView, this.callback);
            // The reference is set before loadScript, so the engine is already in the future when
            // script loading starts.
            this.future.mEngineReference = jsEngine;
            jsEngine.setEngineCallback(new EngineCallback(this));
            jsEngine.loadScript(this.script);
        } catch (WebViewInitException e) {
            // A WebViewInitException thrown by any step fails the future instead of escaping
            // run(); the engine reference stays unset if construction itself failed.
            this.future.setException(e);
        }
    }
}
