// Stand-in for the network library's cache entry that comes with loaded data (no members are called).
package app.core;

public final class LoadExtras {
}
