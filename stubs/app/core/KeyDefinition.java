// Stand-in for the crypto library's key type registry entry (no members are called).
package app.core;

public interface KeyDefinition {
}
