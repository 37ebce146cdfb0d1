/*
 * Runnable that keeps an error key and value given at construction and passes both to the
 * AdManager listener's onError, or does nothing if no listener is set.
 */
package app.core;

final class ErrorNotifier implements Runnable {
    private String key;
    private AdManager owner;
    private String value;

    ErrorNotifier(AdManager owner, String key, String value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        if (owner.listener != null) {
            owner.listener.onError(key, value);
        }
    }
}
