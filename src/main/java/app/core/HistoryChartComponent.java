package app.core;

import com.garteno.heartrate.injection.HistoryChartViewModule;
import com.garteno.heartrate.view.impl.HistoryChartActivity;

/**
 * Fills the history chart screen's fields from the app component and its module. The data manager
 * null check runs before any field is set.
 */
public final class HistoryChartComponent {
    private final HistoryChartViewModule module;
    private final AppComponent2 component;

    public static final class Builder {
        public HistoryChartViewModule historyChartViewModule;
        public AppComponent appComponent;
    }

    public HistoryChartComponent(HistoryChartViewModule module, AppComponent component) {
        this.module = module;
        this.component = component;
    }

    public final void inject(HistoryChartActivity activity) {
        PromoModel.DataManager dataManager = component.getDataManager();
        if (dataManager == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        activity.mDataManager = dataManager;
        activity.mPrefManager = component.getPrefManager();
        activity.mUtils = component.getUtils();
        activity.mPresenterFactory = new HistoryChartPresenterFactory(module);
    }
}
