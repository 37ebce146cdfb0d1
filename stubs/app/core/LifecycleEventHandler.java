// Stand-in for androidx's GeneratedAdapter: the generated class that calls an observer's methods for a lifecycle event.
package app.core;

public interface LifecycleEventHandler {
    /**
     * handled: the event was already passed on (by an any-event method); matcher: when not null,
     * approves each method call by name.
     */
    void handleEvent(ComponentLifecycle.Event event, boolean handled, CallApprover matcher);
}
