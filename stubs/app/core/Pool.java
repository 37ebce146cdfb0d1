// Stand-in for the charting library's object pool: hands out reusable instances made from a template.
package app.core;

import java.util.ArrayList;

public final class Pool<T extends Pool.Poolable> {
    /** Share of the capacity that is made anew when the pool runs empty. */
    public float loadFactor = 1f;

    private final int capacity;
    private final T template;
    private final ArrayList<T> free = new ArrayList<>();

    private Pool(int capacity, T template) {
        this.capacity = capacity;
        this.template = template;
    }

    public static <T extends Poolable> Pool<T> create(int capacity, T template) {
        return new Pool<>(capacity, template);
    }

    @SuppressWarnings("unchecked")
    public synchronized T acquire() {
        if (free.isEmpty()) {
            int count = Math.max(1, (int) (capacity * loadFactor));
            for (int i = 0; i < count; i++) {
                free.add((T) template.newInstance());
            }
        }
        return free.remove(free.size() - 1);
    }

    /** A full pool drops the object. */
    public synchronized void release(T object) {
        if (object != null && free.size() < capacity) {
            free.add(object);
        }
    }

    /** Base of pooled objects: each makes a fresh instance of its own kind. */
    public abstract static class Poolable {
        protected abstract Poolable newInstance();
    }
}
