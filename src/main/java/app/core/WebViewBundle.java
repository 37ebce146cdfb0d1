/*
 * Package-constructed holder pairing an AdLoader2 with an AdView controller in mutable,
 * package-visible fields.
 */
package app.core;

public final class WebViewBundle {
    AdLoader2 loader;
    AdView controller;

    WebViewBundle(AdLoader2 loader, AdView controller) {
        this.loader = loader;
        this.controller = controller;
    }
}
