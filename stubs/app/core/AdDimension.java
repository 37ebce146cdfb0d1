// Stand-in for the ads SDK's ad size of a deprecated ad response (no members are called).
package app.core;

public final class AdDimension {
}
