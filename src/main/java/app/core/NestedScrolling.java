/*
 * Contract for views that report whether nested scrolling is enabled and can stop it.
 */
package app.core;

public interface NestedScrolling {
    boolean isNestedScrollingEnabled();

    void stopNestedScroll();
}
