/*
 * Immutable record that pairs a name with start and expiry times, all set at construction.
 */
package app.core;

final class TimedKey {
    public final String name;
    public final long startTime;
    public final long expiryTime;

    public TimedKey(String name, long startTime, long expiryTime) {
        this.name = name;
        this.startTime = startTime;
        this.expiryTime = expiryTime;
    }
}
