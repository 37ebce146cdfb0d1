package app.core;

import com.garteno.heartrate.view.impl.MeasureFragment;

/** After the measure screen's first layout: shows the last stored result under the title. */
public final class LayoutReadyRunnable implements Runnable {
    private final MeasureFragment fragment;

    public LayoutReadyRunnable(MeasureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // A null record makes the fragment read the last one from the database.
        fragment.onEvent(new HistoryEvent("update_last_his", null));
    }
}
