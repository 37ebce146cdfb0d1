// Stand-in for the crash reporter's (Answers) predefined event base: each event names itself.
package app.core;

public abstract class BaseEvent<T extends BaseEvent> {
    abstract String getEventName();
}
