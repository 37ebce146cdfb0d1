// Stand-in for the ads SDK's loader that a WebViewBundle holds (no members are called).
package app.core;

public final class AdLoader2 {
}
