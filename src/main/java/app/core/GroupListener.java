package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The history tab's presenter. Each filter change reloads the records through the loader, which
 * calls back with the latest results (for the trend chart) and the month groups (for the list).
 */
public final class GroupListener extends Component<HistoryView> implements LegendListener {

    private final Loader loader;

    public GroupListener(Loader loader) {
        this.loader = loader;
    }

    @Override
    public void restore(boolean firstStart) {
        // The ad settings are fetched once per presenter; the list is loaded by the view.
        if (firstStart && view != null) {
            view.fetchRemoteConfig();
        }
    }

    @Override
    public void onLegendChanged(String filter) {
        if (view != null) {
            view.showLoading();
        }
        loader.load(this, filter == null ? "" : filter);
    }

    /** The latest records, newest first. */
    public void onItemsLoaded(ArrayList<HeartRateRecord> items) {
        if (view != null) {
            view.showResults(items);
        }
    }

    /** Month headers in date order and each header's records. */
    public void onGroupsLoaded(ArrayList<String> headers, HashMap<String, List<HeartRateRecord>> groups) {
        if (view != null) {
            // The overlay goes first: hiding it shows the list, which populateList hides again
            // when there is nothing to show.
            view.hideLoading();
            view.populateList(headers, groups);
        }
    }

    public void onLoadCancelled() {
        if (view != null) {
            view.hideLoading();
        }
    }
}
