/*
 * Detaches the presenter's host, puts the overlay's inline ad view back through addInlineAd(true),
 * and then notifies the completion listener.
 */
package app.core;

final class CleanupRunnable implements Runnable {
    private AdPresenter presenter;

    CleanupRunnable(AdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        presenter.host.detach();
        OverlayController overlay = presenter.host.getOverlay();
        if (overlay != null) {
            overlay.overlayLayout.removeView(overlay.inlineAdView);
            overlay.addInlineAd(true);
        }
        // Skipped when no listener is set; onListenerNotified runs only after onComplete has
        // returned.
        if (presenter.completionListener != null) {
            presenter.completionListener.onComplete();
            AdPresenter.onListenerNotified(presenter);
        }
    }
}
