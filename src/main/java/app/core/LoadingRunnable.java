/*
 * Runnable that, when run, makes the history chart screen's container visible, leaving it alone if
 * the screen reports none.
 */
package app.core;

import android.view.View;
import android.widget.FrameLayout;

import com.garteno.heartrate.view.impl.HistoryChartActivity;

/** Shows the history chart's loading overlay (the container). */
public final class LoadingRunnable implements Runnable {
    private final HistoryChartActivity activity;

    public LoadingRunnable(HistoryChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        FrameLayout container = HistoryChartActivity.getContainer(activity);
        // A null container is skipped rather than dereferenced, so running this never throws here.
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
    }
}
