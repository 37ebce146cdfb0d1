/*
 * Callback subclass whose constructor passes zero, as a byte, to its superclass.
 */
package app.core;

final class EmptyState extends Callback {

    EmptyState() {

        super((byte) 0);
    }
}
