/*
 * Activity that owns a lifecycle registry exposed through getRoute, runs LifecycleInjector once
 * creation is done, and marks the registry CREATED before state is saved.
 */
package app.core;

import android.app.Activity;
import android.os.Bundle;

public class BaseActivity2 extends Activity implements RouteProvider {
    private RendererMap<Class<? extends Object>, Object> extensions = new RendererMap<>();
    private AdRequestBuilder lifecycleRegistry = new AdRequestBuilder(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LifecycleInjector.inject(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Marked before the superclass saves state, so the registry already reports CREATED while
        // the save runs.
        this.lifecycleRegistry.markState(ComponentLifecycle.State.CREATED);
        super.onSaveInstanceState(outState);
    }

    @Override
    public ComponentLifecycle getRoute() {
        return this.lifecycleRegistry;
    }
}
