// Stand-in for the crash kit's guarded runnable that ExecutorWrapper submits: runs the task and logs what it throws.
package app.core;

final class SafeRunnable implements Runnable {
    private final ExecutorWrapper owner;
    private final Runnable delegate;

    SafeRunnable(ExecutorWrapper owner, Runnable runnable) {
        this.owner = owner;
        this.delegate = runnable;
    }

    @Override
    public void run() {
        try {
            delegate.run();
        } catch (Exception e) {
            Logger.logError();
        }
    }
}
