/*
 * Runnable that hides the history chart's loading overlay by setting its container to GONE. When
 * the container is null it does nothing, so running it then is harmless.
 */
package app.core;

import android.view.View;
import android.widget.FrameLayout;

import com.garteno.heartrate.view.impl.HistoryChartActivity;

/** Hides the history chart's loading overlay (the container). */
public final class HideLoadingRunnable implements Runnable {
    private final HistoryChartActivity activity;

    public HideLoadingRunnable(HistoryChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        FrameLayout container = HistoryChartActivity.getContainer(activity);
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }
}
