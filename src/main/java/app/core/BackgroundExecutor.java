/*
 * Executor that forwards each runnable to the executor of the shared ThreadPools instance.
 */
package app.core;

import java.util.concurrent.Executor;

final class BackgroundExecutor implements Executor {

    @Override
    public final void execute(Runnable runnable) {
        ThreadPools.getInstance().executor.execute(runnable);
    }
}
