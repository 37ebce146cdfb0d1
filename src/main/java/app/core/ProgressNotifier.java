/*
 * Runnable that keeps two integers given at construction and passes them to the AdManager
 * listener's onProgress when run, or does nothing if no listener is set.
 */
package app.core;

final class ProgressNotifier implements Runnable {
    private AdManager owner;
    private int positionX;
    private int positionY;

    ProgressNotifier(AdManager owner, int positionX, int positionY) {
        this.owner = owner;
        this.positionX = positionX;
        this.positionY = positionY;
    }

    @Override
    public final void run() {
        if (owner.listener != null) {
            owner.listener.onProgress(positionX, positionY);
        }
    }
}
