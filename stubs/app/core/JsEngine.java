// Stand-in for the ads SDK's JavaScript engine: shows what it has loaded.
package app.core;

interface JsEngine {
    void show();
}
