// Stand-in for the ads SDK's ad configuration (no members are called).
package app.core;

public final class AdConfig {
}
