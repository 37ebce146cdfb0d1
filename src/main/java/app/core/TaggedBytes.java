/*
 * Pairs a value, cast unchecked to P, with a byte array and a KeyDefinition.
 */
package app.core;

public final class TaggedBytes<P> {
    final P value;
    final byte[] bytes;
    private final KeyDefinition registry;

    public TaggedBytes(Object value, byte[] bytes, KeyDefinition registry) {
        this.value = (P) value;
        this.bytes = bytes;
        this.registry = registry;
    }
}
