// Stand-in for the crash reporter's lifecycle-callbacks wrapper: hands the framework's activity callbacks to an ActivityLifecycleAdapter.
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Forwards the created, started, resumed, paused and stopped callbacks to the receiver, dropping
 * the Bundle that onActivityCreated gets.
 */
final class LifecycleCallbacksWrapper implements Application.ActivityLifecycleCallbacks {
    private final ActivityLifecycleHelper.CallbackRegistry registry;
    private final ActivityLifecycleHelper.ActivityLifecycleAdapter receiver;

    LifecycleCallbacksWrapper(ActivityLifecycleHelper.CallbackRegistry registry,
                              ActivityLifecycleHelper.ActivityLifecycleAdapter receiver) {
        this.registry = registry;
        this.receiver = receiver;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        receiver.onActivityCreated(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        receiver.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        receiver.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        receiver.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        receiver.onActivityStopped(activity);
    }

    /** The adapter has no hook for these two; they are not passed on. */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
