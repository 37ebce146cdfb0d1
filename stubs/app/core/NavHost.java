// Stand-in for the library's state type a StateHolder keeps (no members are called).
package app.core;

public final class NavHost {
}
