/*
 * Runnable that cancels the wrapped Future unless it has already finished, interrupting its thread
 * if it is running.
 */
package app.core;

import java.util.concurrent.Future;

final class FutureCancelTask implements Runnable {
    private Future future;

    FutureCancelTask(Future future) {
        this.future = future;
    }

    @Override
    public final void run() {
        if (!this.future.isDone()) {
            this.future.cancel(true);
        }

    }
}
