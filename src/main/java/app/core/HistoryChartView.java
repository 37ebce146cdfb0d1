package app.core;

import java.util.ArrayList;

/**
 * What the history chart presenter tells its screen: the loaded records (oldest first), that
 * loading started, that there is nothing to show, or that loading failed.
 */
public interface HistoryChartView {
    void showRecords(ArrayList<HeartRateRecord> records);

    void showLoading();

    void showEmpty();

    void showError();
}
