package app.core;

/**
 * Forwards events to the tracker and then to the ad view.
 */
public final class WebViewEventAdapter implements MediaCallbacks {
    /**
     * Only pause and stop are forwarded; play and resume are ignored.
     */
    private AdView controller;
    private BaseAdController tracker;

    public WebViewEventAdapter(AdView view, BaseAdController tracker) {
        this.controller = view;
        this.tracker = tracker;
    }

    @Override
    public final void onPlay() {
        // Intentional blank method
    }

    @Override
    public final void onPause() {
        // The tracker hears each event before the ad view acts on it.
        tracker.onPause();
        controller.pauseAd();
    }

    @Override
    public final void onStop() {
        tracker.onStop();
        controller.stopAd();
    }

    @Override
    public final void onResume() {
        // Intentional blank method
    }
}
