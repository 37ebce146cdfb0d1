// Stand-in for the ads SDK's ad web view (no members are called).
package app.core;

public final class AdWebView {
}
