// Stand-in for the library's shared thread pools: one instance holding a background executor.
package app.core;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

final class ThreadPools {
    private static final ThreadPools instance = new ThreadPools();

    final Executor executor = Executors.newCachedThreadPool();

    private ThreadPools() {
    }

    static ThreadPools getInstance() {
        return instance;
    }
}
