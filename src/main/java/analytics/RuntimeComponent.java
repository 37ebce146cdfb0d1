/*
 * A base class that gives subclasses access to the shared AppRuntime's services. Most getters
 * return a runtime field or delegate to a runtime getter; getEventStore and getPreferences first
 * pass their field through AppRuntime.checkInitialized. The helper methods forward to the session
 * manager, AppRuntime.initialize or Environment.checkEnvironment.
 */
package analytics;

import android.content.Context;

public class RuntimeComponent {
    protected final AppRuntime runtime;

    RuntimeComponent(AppRuntime runtime) {
        // A null runtime is rejected here, so every getter can dereference the field without a
        // check.
        if (runtime == null) {
            throw new NullPointerException("null reference");
        }
        this.runtime = runtime;
    }

    public Environment getEnvironment() {
        return this.runtime.environment;
    }

    public Config getConfig() {
        return this.runtime.config;
    }

    public EventStore getEventStore() {
        AppRuntime runtime = this.runtime;
        // Checked before returning, unlike plain fields such as settings or scheduler, which are
        // returned without a check.
        AppRuntime.checkInitialized(runtime.eventStore);
        return runtime.eventStore;
    }

    public Settings getSettings() {
        return this.runtime.settings;
    }

    public Scheduler getScheduler() {
        return this.runtime.scheduler;
    }

    public Preferences getPreferences() {
        AppRuntime runtime = this.runtime;
        // Same check as getEventStore before the preferences are handed out.
        AppRuntime.checkInitialized(runtime.preferences);
        return runtime.preferences;
    }

    public Context getContext() {
        return this.runtime.context;
    }

    public NetworkClient getNetworkClient() {
        return this.runtime.networkClient;
    }

    public DataHelper getDataHelper() {
        return this.runtime.dataHelper;
    }

    public EventSink getEventSink() {
        return this.runtime.getEventSink();
    }

    public SessionManager getSessionManager() {
        return this.runtime.getSessionManager();
    }

    public AlarmHelper getAlarmHelper() {
        return this.runtime.getAlarmHelper();
    }

    public Adapter getAdapter() {
        return this.runtime.getAdapter();
    }

    public Logger getLogger() {
        return this.runtime.getLogger();
    }

    public void initialize() {
        AppRuntime.initialize();
    }

    public EventQueue getEventQueue() {
        return this.runtime.getEventQueue();
    }

    /**
     * Flushes the session manager; the same call appears before many record reads elsewhere.
     */
    public void flushLogs() {
        this.runtime.getSessionManager().flush();
    }

    public void reportError() {
        Environment.checkEnvironment();
    }

    public DataStore getDataStore() {
        return this.runtime.getDataStore();
    }

    /**
     * Drains the session manager, unlike flushLogs, which flushes it.
     */
    public void drainQueue() {
        this.runtime.getSessionManager().drain();
    }

    public Timer getTimer() {
        return this.runtime.getTimer();
    }

    public RequestQueue getRequestQueue() {
        return this.runtime.getRequestQueue();
    }

    public Stats getStats() {
        return this.runtime.getStats();
    }
}
