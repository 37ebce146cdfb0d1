// Stand-in for the crypto library's key message type (no members are called).
package app.core;

public interface Key {
}
