/*
 * Callbacks for when a view becomes ready and for start and stop.
 */
package app.core;

import android.view.View;

public interface ViewLifecycleListener {
    void onViewReady(View view);

    void onStart();

    void onStop3();
}
