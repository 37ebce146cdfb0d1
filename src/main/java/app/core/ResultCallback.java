/*
 * Callback interface for lifecycle-style notifications, with onError carrying an integer code.
 */
package app.core;

public interface ResultCallback {
    void onStart();

    void onStop();

    void onRefresh();

    void onClose();

    void onError(int code);

    void onReset();
}
