/*
 * Runnable that starts the owner's controller when run, doing nothing if it is null.
 */
package app.core;

final class StartTask implements Runnable {
    private AdManager owner;

    StartTask(AdManager manager) {
        this.owner = manager;
    }

    @Override
    public void run() {
        if (this.owner.controller != null) {
            this.owner.controller.start();
        }
    }
}
