/*
 * Runnable that stops the owner's controller when run, doing nothing if it is null.
 */
package app.core;

final class StopTask implements Runnable {
    private AdManager owner;

    StopTask(AdManager manager) {
        this.owner = manager;
    }

    @Override
    public void run() {
        if (this.owner.controller != null) {
            this.owner.controller.stop();
        }
    }
}
