/*
 * Runs the delegate and, if it throws any Exception, logs through Logger.logError and returns null
 * instead of propagating the exception.
 */
package app.core;

import java.util.concurrent.Callable;

final class SafeCallable implements Callable {
    private ExecutorWrapper owner;
    private Callable delegate;

    SafeCallable(ExecutorWrapper owner, Callable callable) {
        this.owner = owner;
        this.delegate = callable;
    }

    @Override
    public final Object call() {
        try {
            return this.delegate.call();
        } catch (Exception ignored) {
            // After this, callers cannot tell a failure apart from a delegate that returned null.
            Logger.logError();
            return null;
        }
    }
}
