package app.core;

import android.os.Handler;
import android.os.Message;

import com.garteno.heartrate.view.impl.HistoryFragment;

/**
 * The history tab's messages: 2 (history changed: a new, edited, deleted or imported record) and
 * 66 (back from the result dialog or its interstitial) reload the list with the current filter.
 */
public final class HistoryHandlerCallback implements Handler.Callback {
    private final HistoryFragment fragment;

    public HistoryHandlerCallback(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 2:
            case 66:
                if (fragment.isReady()) {
                    fragment.search(HistoryFragment.getFilterTag(fragment));
                }
                return true;
            default:
                return false;
        }
    }
}
