/*
 * Wraps a Dagger Factory so that after the first successful get, every call returns the same
 * object. It uses double-checked locking on a volatile field, with a private sentinel meaning not
 * yet computed.
 */
package app.core;

import dagger.internal.Factory;

public final class SingletonProvider<T> implements Factory<T> {
    private static final Object UNSET_SENTINEL;

    static {
        assertionsDisabled = true;
        // Null factories are rejected only when assertions are enabled for this class.
        if (SingletonProvider.class.desiredAssertionStatus()) {
            assertionsDisabled = false;
        }
        UNSET_SENTINEL = new Object();
    }

    private volatile Factory<T> factory;

    private volatile Object instance = UNSET_SENTINEL;
    private static boolean assertionsDisabled;

    private SingletonProvider(Factory<T> factory) {
        if (!assertionsDisabled && factory == null) {
            throw new AssertionError();
        } else {
            this.factory = factory;
            return;
        }
    }

    @Override
    public final T get() {
        Object localInstance = instance;
        if (localInstance == UNSET_SENTINEL) {
            synchronized(this) {
                localInstance = instance;
                if (localInstance == UNSET_SENTINEL) {
                    localInstance = factory.get();

                    // Re-reads the field because factory.get may have re-entered get and stored a
                    // value. A different stored value is an error unless it is a ScopeMarker.
                    Object currentInstance = instance;

                    if (currentInstance != UNSET_SENTINEL && !(currentInstance instanceof ScopeMarker) && currentInstance != localInstance) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + currentInstance + " & " + localInstance + ". This is likely due to a circular dependency.");
                    }

                    instance = localInstance;
                    // Drops the factory so it cannot run again.
                    factory = null;
                }
            }
        }

        return (T) localInstance;
    }

    public static <P extends Factory<T>, T> Factory<T> scopedOf(P provider) {
        // An already-scoped provider is returned unchanged, which avoids wrapping it twice.
        if (provider instanceof SingletonProvider)
            return provider;
        return new SingletonProvider<>(provider);
    }
}
