// Stand-in for the ads SDK's per-context cache entry (no members are called).
package app.core;

final class ContextAdEntry {
}
