/*
 * Holds one PromoModel.DataManager, supplied through the constructor or set by field injection.
 */
package com.garteno.heartrate.injection;

import app.core.PromoModel;
import javax.inject.Inject;

public final class HistoryChartViewModule {

    /**
     * If an injector fills this field, it replaces the value the constructor stored.
     */
    @Inject
    public PromoModel.DataManager mDataManager;

    public HistoryChartViewModule(PromoModel.DataManager dataManager) {
        mDataManager = dataManager;
    }

}
