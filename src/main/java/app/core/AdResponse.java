/*
 * Deprecated read-only view of an ad response: its sizes, value, parent, class and state flags.
 */
package app.core;

@Deprecated
public interface AdResponse<T> {
    AdDimension[] getAdSizes();
    T getValue();
    AdResponse getParent();
    Class<?> getAdClass();
    boolean isTestMode();
    boolean isClosed();
    boolean isReady();
}
