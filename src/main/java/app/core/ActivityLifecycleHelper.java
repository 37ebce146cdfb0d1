/*
 * Lets callers hook into activity lifecycle events for the whole app. The constructor resolves the
 * Application from any Context and, on API 14 or later only, creates a CallbackRegistry. The
 * registry wraps each ActivityLifecycleAdapter in a LifecycleCallbacksWrapper, registers that
 * wrapper with the Application and keeps it in a set, so unregisterAll can remove every
 * registration later.
 */
package app.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.util.HashSet;
import java.util.Iterator;

public final class ActivityLifecycleHelper {
    private final Application application;
    public CallbackRegistry registry;

    public ActivityLifecycleHelper(Context context) {
        application = (Application) context.getApplicationContext();
        // Below API 14 registry stays null, so callers must null-check it before registering.
        if (Build.VERSION.SDK_INT >= 14) {
            registry = new CallbackRegistry(application);
        }
    }

    public static abstract class ActivityLifecycleAdapter {

        public void onActivityCreated(Activity activity) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }
    }

    public static final class CallbackRegistry {
        private final Application application;

        private final HashSet callbacks = new HashSet();

        CallbackRegistry(Application application) {
            this.application = application;
        }

        @TargetApi(14)
        public final boolean register(ActivityLifecycleAdapter receiver) {
            // Returns false only when no Application was supplied, and nothing is registered then.
            if (application != null) {
                LifecycleCallbacksWrapper lifecycleCallbacks = new LifecycleCallbacksWrapper(this, receiver);
                application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                // The wrapper is kept so unregisterAll can pass the exact registered object back
                // to the Application.
                callbacks.add(lifecycleCallbacks);
                return true;
            }
            return false;
        }

        @TargetApi(14)
        public final void unregisterAll() {
            Iterator iterator = callbacks.iterator();
            while (iterator.hasNext()) {
                Application.ActivityLifecycleCallbacks callback = (Application.ActivityLifecycleCallbacks) iterator.next();
                application.unregisterActivityLifecycleCallbacks(callback);
            }
        }
    }
}
