package app.core;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the state of a scheduler that runs on a {@link ScheduledExecutorService}.
 */
public final class TaskScheduler {

    /**
     * interface for receiving ticks from the scheduler
     */
    public interface TickListener {

        void onTick();
    }

    /**
     * the executor service used for scheduling
     */
    final ScheduledExecutorService executor;

    /**
     * the tick listeners that listen for this scheduler
     */
    public final ArrayList<TickListener> listeners = new ArrayList<>();

    /**
     * Volatile, so a write from one thread is seen by the executor's threads without locking.
     */
    public volatile boolean running = true;

    /**
     * the reference to the scheduled future.
     * Access to this variable is synchronized via an {@link java.util.concurrent.atomic.AtomicReference}
     */
    final AtomicReference<ScheduledFuture<?>> scheduledFuture = new AtomicReference<>();

    /**
     * A new scheduler begins paused, while running begins true.
     */
    boolean paused = true;

    /**
     * Creates a new TaskScheduler using the given {@link ScheduledExecutorService}.
     * @param executor the executor service for scheduling.
     */
    public TaskScheduler(ScheduledExecutorService executor) {
        // The executor is stored as given, without a null check.
        this.executor = executor;
    }
}
