package app.core;

import com.garteno.heartrate.injection.HistoryChartViewModule;

/** Makes the history chart screen's presenter over the module's data manager. */
public final class HistoryChartPresenterFactory implements PresenterFactory<HistoryChartPresenter> {
    private final HistoryChartViewModule module;

    public HistoryChartPresenterFactory(HistoryChartViewModule module) {
        this.module = module;
    }

    @Override
    public final HistoryChartPresenter create() {
        return new HistoryChartPresenter(module.mDataManager);
    }
}
