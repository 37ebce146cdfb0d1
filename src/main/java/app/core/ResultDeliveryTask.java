/*
 * Runnable posted by AsyncAdLoader that passes an AdRequestEvent to the loader's controller
 * through onLoadResult.
 */
package app.core;

final class ResultDeliveryTask implements Runnable {
    private AsyncAdLoader owner;
    private AdRequestEvent result;

    @Override
    public void run() {
        this.owner.listener.onLoadResult(this.result);
    }

    ResultDeliveryTask(AsyncAdLoader asyncAdLoader, AdRequestEvent adRequestEvent) {
        this.owner = asyncAdLoader;
        this.result = adRequestEvent;
    }
}
