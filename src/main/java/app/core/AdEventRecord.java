/*
 * Mutable record pairing a label and value with a count and a millisecond timestamp.
 */
package app.core;

public final class AdEventRecord {
    String label;
    int count;
    long timestampMillis;
    String value;
}
