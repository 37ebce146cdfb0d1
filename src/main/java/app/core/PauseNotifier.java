/*
 * Runnable that, when run, calls onPaused on the owning AdManager's listener, or does nothing if
 * no listener is set.
 */
package app.core;

final class PauseNotifier implements Runnable {
    private AdManager owner;

    PauseNotifier(AdManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.listener != null) {
            owner.listener.onPaused();
        }
    }
}
