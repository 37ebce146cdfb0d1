package app.core;

import org.greenrobot.eventbus.EventBus;

/** The history tab of the main pager, as the measure screen opens it. */
public final class HistoryTab {

    /** Switches the pager to the history tab (index 2); MainActivity handles the event. */
    public final void open() {
        EventBus.getDefault().post(new MessageEvent("CHANGE_TAB_FROM_MEASURE", 2));
    }
}
