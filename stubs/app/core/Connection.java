// Stand-in for the library's connection type an Endpoint holds (no members are called).
package app.core;

public final class Connection {
}
