// Stand-in for the network library's load error (no members are called).
package app.core;

public final class LoadError {
}
