package com.garteno.heartrate.injection;

import o.Lc;
import o.u2d1;

public final class HistoryChartViewModule {

    /**
     * Public and non-final, so it can be replaced after construction.
     */
    @Lc
    public u2d1.IF mDataManager;

    /**
     * A null manager is stored without any check.
     */
    public HistoryChartViewModule(u2d1.IF dataManager) {
        mDataManager = dataManager;
    }

}
