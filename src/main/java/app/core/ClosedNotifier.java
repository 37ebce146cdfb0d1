/*
 * Runnable that, when run, calls onClosed on the owning AdManager's listener, or does nothing if
 * no listener is set.
 */
package app.core;

final class ClosedNotifier implements Runnable {
    private AdManager owner;

    ClosedNotifier(AdManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.listener != null) {
            owner.listener.onClosed();
        }
    }
}
