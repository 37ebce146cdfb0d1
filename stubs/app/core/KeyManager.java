// Stand-in for the crypto library's key manager for one key type (no members are called).
package app.core;

public interface KeyManager<P, K extends Key, F extends Key> {
}
