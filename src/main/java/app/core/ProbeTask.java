/*
 * Runnable that creates a rewarded-video controller from the loader, puts it on the shared
 * session, and starts its load with a load callback and a loaded listener. When the config's probe
 * flag is on, it also records the snapshot it was given under the "rwc" entry, and it starts a
 * fresh snapshot for the callback.
 */
package app.core;

final class ProbeTask implements Runnable {
    private AdLoaderSource adLoader;
    final AdSession holder;
    final AdConfig config;
    private AdSnapshot snapshot;
    final String label;

    @Override
    public final void run() {
        // The controller is stored on the session before load is called, so the session already
        // holds it whenever a callback runs.
        RewardedVideoAdController controller = adLoader.createController(null);
        holder.response = controller;

        // Record the initial snapshot if the probe is active
        String[] entry = new String[]{"rwc"};
        if (config.probeEnabled && snapshot != null) {
            long now = ServiceLocator.getClock().getTimeMillis();
            config.record(snapshot, now, entry);
        }

        // Build a new timestamp entry for this probe's callback
        long now = ServiceLocator.getClock().getTimeMillis();
        AdSnapshot callbackSnapshot = null;
        if (config.probeEnabled) {
            callbackSnapshot = new AdSnapshot(now, null, null);
        }

        // Hand both callbacks to the controller
        controller.load(new LoadCallback(this, callbackSnapshot), new AdLoadedListener(this));
    }

    ProbeTask(AdLoaderSource adLoader, AdSession holder, AdConfig config, AdSnapshot snapshot, String label) {
        this.adLoader = adLoader;
        this.holder = holder;
        this.config = config;
        this.snapshot = snapshot;
        this.label = label;
    }
}
