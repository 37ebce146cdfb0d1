package app.core;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The history tab as its presenter (LegendListener) sees it: the month-grouped list, the trend
 * chart of the latest results, the loading overlay and the remote-config fetch.
 */
public interface HistoryView {

    void fetchRemoteConfig();

    /** Month headers in date order, and each header's records. */
    void populateList(ArrayList listDataHeader, HashMap listDataChild);

    /** The latest results for the trend chart, newest first. */
    void showResults(ArrayList<HeartRateRecord> results);

    void showLoading();

    void hideLoading();
}
