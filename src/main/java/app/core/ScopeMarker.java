/*
 * SingletonProvider lets a stored value of this empty type be overwritten without error.
 */
package app.core;

public final class ScopeMarker {
}
