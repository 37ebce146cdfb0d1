/*
 * Measurable over Model that also reports integer upper and lower bounds.
 */
package app.core;

public interface Bounded extends Measurable<Model> {
    int getMax();
    int getMin();
}
