// Stand-in for the ads SDK's video controller (no members are called).
package app.core;

public final class AdVideoController {
}
