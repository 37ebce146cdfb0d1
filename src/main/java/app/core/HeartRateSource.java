package app.core;

/**
 * The measurement source type that HeartRateSourceImpl declares; callers use the implementation
 * directly, so it has no members.
 */
public interface HeartRateSource {
}
