/*
 * Runnable posted by AdLoader4.load for responses whose status is not -2. When run, it wraps the
 * response in an AdHolder and hands it to the loader's onAdLoaded.
 */
package app.core;

final class ListenerNotifier implements Runnable {
    private AdLoader4 loader;
    private AdResponse4 response;

    ListenerNotifier(AdLoader4 adLoader, AdResponse4 adResponse) {
        this.loader = adLoader;
        this.response = adResponse;
    }

    @Override
    public final void run() {
        this.loader.onAdLoaded(new AdHolder(this.response));
    }
}
