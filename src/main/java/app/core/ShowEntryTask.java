package app.core;

import org.greenrobot.eventbus.EventBus;

import com.garteno.heartrate.view.impl.MeasureFragment;

/**
 * On the main thread after a measurement was saved: the screen may sleep again, the values show
 * as final, the last-result line takes a stored record, and the history screen shows the result.
 */
public final class ShowEntryTask implements Runnable {
    private final MeasureFragment fragment;
    private final HeartRateRecord record;

    public ShowEntryTask(MeasureFragment fragment, HeartRateRecord record) {
        this.fragment = fragment;
        this.record = record;
    }

    @Override
    public final void run() {
        fragment.setConnected(false);
        if (fragment.getView() != null) {
            fragment.setRecording(false);
        }
        // The next tap clears this result's graph and values first.
        fragment.resetPending = true;
        // id -1: autoSave is off and the record is not stored.
        if (record.id != -1L) {
            EventBus.getDefault().post(new HistoryEvent("update_last_his", record));
        }
        EventBus.getDefault().post(new HistoryEvent("show_measure_result", record));
    }
}
