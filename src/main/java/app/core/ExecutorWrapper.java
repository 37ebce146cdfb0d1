/*
 * Wraps an ExecutorService so that a rejected submission is logged and returns null instead of
 * throwing. executeWithTimeout blocks for the task's result, waiting at most four seconds on the
 * main thread. The two submit methods wrap the work in SafeRunnable or SafeCallable, passing this
 * wrapper along, and return the Future.
 */
package app.core;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

public final class ExecutorWrapper {
    private final ExecutorService executor;

    public ExecutorWrapper(ExecutorService service) {
        this.executor = service;
    }

    /**
     * Any exception while waiting, including a timeout, interruption or task failure, is logged
     * and yields null, so null covers both failure and a null result; after a timeout the task is
     * not cancelled.
     */
    public <T> T executeWithTimeout(Callable<T> task) {
        try {
            // On the main thread wait at most four seconds, elsewhere wait without limit
            if (Looper.getMainLooper() == Looper.myLooper()) {
                return this.executor.submit(task).get(4, TimeUnit.SECONDS);
            } else {
                return this.executor.submit(task).get();
            }
        } catch (RejectedExecutionException e) {
            Logger.logError();
            return null;
        } catch (Exception e) {
            Logger.logError();
            return null;
        }
    }

    // Submit task for run
    public Future<?> submitRunnable(Runnable runnable) {
        try {
            // The returned Future is for the SafeRunnable wrapper, not the bare runnable; it is
            // null if the executor rejects the task.
            SafeRunnable r = new SafeRunnable(this, runnable);
            return this.executor.submit(r);
        } catch (RejectedExecutionException e) {
            Logger.logError();
            return null;
        }
    }

    // Submit task whose result is read through the returned Future
    @SuppressWarnings("unchecked")
    public <T> Future<T> submitCallable(Callable<T> task) {
        try {
            return this.executor.submit(new SafeCallable(this, task));
        } catch (RejectedExecutionException e) {
            Logger.logError();
            return null;
        }
    }

}
