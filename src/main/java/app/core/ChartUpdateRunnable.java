package app.core;

import com.garteno.heartrate.view.impl.HistoryChartActivity;

/** Gives the history chart its newly built data, on the UI thread. */
public final class ChartUpdateRunnable implements Runnable {
    private final HistoryChartActivity activity;
    private final CombinedData data;

    public ChartUpdateRunnable(HistoryChartActivity activity, CombinedData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void run() {
        HistoryChartActivity.applyChartData(activity, data);
    }
}
