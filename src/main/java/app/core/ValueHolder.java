/*
 * Immutable holder for one PromoSource value, fixed at construction.
 */
package app.core;

public final class ValueHolder {
    public final PromoSource value;

    public ValueHolder(PromoSource value) {
        this.value = value;
    }
}
