/*
 * Runnable that, when run, calls onStopped on the owning AdManager's listener, or does nothing if
 * no listener is set.
 */
package app.core;

final class StopNotifier implements Runnable {
    private AdManager owner;

    StopNotifier(AdManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.listener != null) {
            owner.listener.onStopped();
        }
    }
}
