/*
 * Runs the target's pendingTask, read at run time, and logs any Exception instead of letting it
 * propagate.
 */
package app.core;

final class SafeRunner implements Runnable {

    private TaskHolder target;

    SafeRunner(TaskHolder target) {

        this.target = target;
    }

    @Override
    public final void run() {

        try {

            target.pendingTask.execute();

        } catch (Exception e) {

            Logger.log();
        }

    }
}
