// Stand-in for the ads SDK's listener wrapper: the interstitial's manager reports through it to the app's AdListener (ListenerBase).
package app.core;

public final class AdListenerWrapper {

    private final ListenerBase listener;

    public AdListenerWrapper(ListenerBase listener) {
        this.listener = listener;
    }

    /** ListenerBase.onStop is the AdListener's "loaded" hook. */
    void onAdLoaded() {
        listener.onStop();
    }

    /** ListenerBase.onCreate is the AdListener's "closed" hook. */
    void onAdClosed() {
        listener.onCreate();
    }
}
