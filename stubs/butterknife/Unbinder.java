// Stand-in for ButterKnife's Unbinder: what bind() returns; unbind() clears the bound fields.
package butterknife;

public interface Unbinder {
    /** Bindings that have nothing to clear leave this out. */
    default void unbind() {
    }
}
