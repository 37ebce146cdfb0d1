/*
 * Runnable that calls cleanupAd on its OverlayController, so that call can go wherever a Runnable
 * is accepted.
 */
package app.core;

final class StateDelegate implements Runnable {
    private OverlayController holder;

    StateDelegate(OverlayController holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.cleanupAd();
    }
}
