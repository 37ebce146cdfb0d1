// Stand-in for the arch-lifecycle LifecycleOwner: marks a class that owns a lifecycle (no members are called).
package app.core;

public interface RouteProvider {
}
