package app.core;

import com.garteno.heartrate.view.impl.HistoryFragment;

/** The history tab's first load, posted once its view exists: loads with the current filter. */
public final class InitialLoadRunnable implements Runnable {
    private final HistoryFragment fragment;

    public InitialLoadRunnable(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isReady()) {
            fragment.search(HistoryFragment.getFilterTag(fragment));
        }
    }
}
