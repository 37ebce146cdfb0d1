/*
 * Turns an ActivityModule into a Context by returning the activity it holds. When that activity is
 * null the provider throws a NullPointerException rather than returning null.
 */
package app.core;

import android.content.Context;

/** Provides the screen's context from its ActivityModule. */
public final class ActivityModuleFactory {
    private ActivityModuleFactory() {
    }

    public static final class Provider {
        private Provider() {
        }

        public static Context provide(ActivityModule module) {
            if (module.activity == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
            }
            return module.activity;
        }
    }
}
