// Stand-in for the ads SDK's JavaScript engine implementation: the WebView it loads into.
package app.core;

import android.webkit.WebView;

final class JsEngineImpl {
    WebView webView;
}
