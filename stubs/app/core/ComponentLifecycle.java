// Stand-in for the androidx Lifecycle an activity owns: its observers get the activity's create and destroy events through their generated _LifecycleAdapter.
package app.core;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * The owner calls handleLifecycleEvent from its own onCreate and onDestroy. An observer added
 * after ON_CREATE gets ON_CREATE at once, as androidx catches a late observer up.
 */
public final class ComponentLifecycle {
    public enum Event {
        ON_CREATE, ON_DESTROY
    }

    private final List<LifecycleEventHandler> handlers = new ArrayList<>();
    private boolean created;

    /** Adds the observer through its class's <Name>_LifecycleAdapter, found by name. */
    public void addObserver(Object observer) {
        LifecycleEventHandler handler = adapterFor(observer);
        handlers.add(handler);
        if (created) {
            handler.handleEvent(Event.ON_CREATE, false, null);
        }
    }

    public void handleLifecycleEvent(Event event) {
        created = event == Event.ON_CREATE;
        for (LifecycleEventHandler handler : new ArrayList<>(handlers)) {
            handler.handleEvent(event, false, null);
        }
        if (event == Event.ON_DESTROY) {
            handlers.clear();
        }
    }

    private static LifecycleEventHandler adapterFor(Object observer) {
        Class<?> cls = observer.getClass();
        try {
            Class<?> adapter = Class.forName(cls.getName() + "_LifecycleAdapter", true, cls.getClassLoader());
            Constructor<?> constructor = adapter.getDeclaredConstructor(cls);
            constructor.setAccessible(true);
            return (LifecycleEventHandler) constructor.newInstance(observer);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No lifecycle adapter for " + cls.getName(), e);
        }
    }
}
