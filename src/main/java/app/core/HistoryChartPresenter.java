package app.core;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

/**
 * Loads the records of the history database for the chart screen: those created within the last
 * requested hours (from the first of that month on), oldest first, as the chart expects them.
 */
public final class HistoryChartPresenter extends Component<HistoryChartView> {
    private final PromoModel.DataManager dataManager;
    /** The hours of the last request; reload asks for them again. */
    private int hours = 720;

    public HistoryChartPresenter(PromoModel.DataManager dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * Without an attached view only the hours are kept: the screen asks again once it is started.
     */
    public final void requestHours(int hours) {
        this.hours = hours;
        HistoryChartView view = this.view;
        if (view == null) {
            return;
        }
        view.showLoading();
        ArrayList<HeartRateRecord> records = new ArrayList<>();
        try {
            // From the first of the month that the hours reach into: the month view counts its
            // hours from today's day of month, but shows that month from its first day.
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(System.currentTimeMillis() - hours * 3600000L);
            start.set(Calendar.DAY_OF_MONTH, 1);
            DateUtils2.startOfDay(start);
            long since = start.getTimeInMillis();
            for (HeartRateRecord record : dataManager.historyDatabase.getAllHistory()) {
                if (record.timeCreated >= since) {
                    records.add(record);
                }
            }
        } catch (RuntimeException e) {
            view.showError();
            return;
        }
        Collections.sort(records, new Comparator<HeartRateRecord>() {
            @Override
            public int compare(HeartRateRecord a, HeartRateRecord b) {
                return Long.compare(a.timeCreated, b.timeCreated);
            }
        });
        if (records.isEmpty()) {
            view.showEmpty();
        } else {
            view.showRecords(records);
        }
    }

    /** Loads the last requested hours again, e.g. after records were imported. */
    public final void reload() {
        requestHours(hours);
    }
}
