/*
 * Runnable that calls onComplete and then onFinished, in that order, on the AdManager's listener,
 * or does nothing if no listener is set.
 */
package app.core;

final class EndNotifier implements Runnable {
    private AdManager owner;

    EndNotifier(AdManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.listener != null) {
            owner.listener.onComplete();
            owner.listener.onFinished();
        }
    }
}
