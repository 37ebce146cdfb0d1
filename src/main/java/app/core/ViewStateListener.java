/*
 * Generic callback that reports a view of type V and whether it is now visible.
 */
package app.core;

public interface ViewStateListener<V> {
    public void onStateChanged(V view, boolean visible);
}
