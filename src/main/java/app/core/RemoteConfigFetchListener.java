package app.core;

import com.garteno.heartrate.view.impl.HistoryFragment;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Ends the history tab's remote-config fetch: a successful fetch is activated, and then the
 * fragment applies the values (ad IDs, interstitial flags) either way.
 */
public final class RemoteConfigFetchListener implements OnCompleteListener<Void> {

    private final HistoryFragment fragment;

    public RemoteConfigFetchListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            HistoryFragment.getRemoteConfig(fragment).activateFetched();
        }
        HistoryFragment.applyRemoteConfig(fragment);
    }
}
