package app.core;

import com.crashlytics.android.answers.Answers;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Holds the collaborators for event handling and hands work to a scheduled executor. submitTask
 * wraps an event in a ProcessEventTask, and flushEvents wraps a FlushEventsTask; both tasks
 * receive this handler so they can reach its shared fields. pendingTask is the listener that
 * FlushRunnable takes and replaces with a fresh no-op listener.
 */
public final class ExecutorEventHandler implements EventsHandler {
    /**
     * Starts as a no-op listener, so a flush before any real listener is set still has something
     * to call.
     */
    EventListener2 pendingTask = new NoOpListener2();
    final Answers answers;
    final EventsFilter eventsFilter;
    final SessionSettings.Callback settingsCallback;
    final Endpoint eventStorage;
    final AdWebViewConfigurator store;
    public final ScheduledExecutorService executor;
    final SettingsProvider settingsProvider;

    public ExecutorEventHandler(Answers answers, EventsFilter eventsFilter, SessionSettings.Callback settingsCallback, Endpoint eventStorage, AdWebViewConfigurator store, ScheduledExecutorService executor, SettingsProvider settingsProvider) {
        this.answers = answers;
        this.eventsFilter = eventsFilter;
        this.settingsCallback = settingsCallback;
        this.eventStorage = eventStorage;
        this.store = store;
        this.executor = executor;
        this.settingsProvider = settingsProvider;
    }

    public final void submitTask(Events.Event event) {
        try {
            // If the executor rejects the submission, for example after shutdown, the error is
            // logged and the event is dropped rather than thrown to the caller.
            this.executor.submit(new ProcessEventTask(this, event, false));
        } catch (Exception unused) {
            Logger.logError();
        }
    }

    @Override
    public final void flushEvents() {
        try {
            // A rejected flush is logged the same way and nothing is flushed.
            this.executor.submit(new FlushEventsTask(this));
        } catch (Exception unused) {
            Logger.logError();
        }
    }
}
