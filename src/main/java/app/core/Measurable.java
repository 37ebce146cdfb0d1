/*
 * Observer of a Model type that also exposes a scale, a visibility flag and an enabled flag.
 */
package app.core;

public interface Measurable<T extends Model> extends Observer<T> {


    float getScale();

    boolean isVisible2();

    boolean isEnabled();

}
