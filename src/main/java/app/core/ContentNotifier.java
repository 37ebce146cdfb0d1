/*
 * Runnable that, when run, passes the owning task's request to its owner's onAdLoaded as a loaded
 * holder.
 */
package app.core;

final class ContentNotifier implements Runnable {
    private AdViewTask task;

    ContentNotifier(AdViewTask adViewTask) {
        this.task = adViewTask;
    }

    @Override
    public final void run() {
        this.task.owner.onAdLoaded(new AdHolder(this.task.request));
    }
}
