package app.core;

import android.content.DialogInterface;

import com.garteno.heartrate.view.impl.HistoryChartActivity;

/** OK of the history chart's export dialog: writes the history to CSV and offers to share it. */
public final class DialogOkListener2 implements DialogInterface.OnClickListener {
    private final HistoryChartActivity activity;

    public DialogOkListener2(HistoryChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new ChartUtils.ExportTask(activity).execute();
    }
}
