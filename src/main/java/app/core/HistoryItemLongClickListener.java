/*
 * Turns a long press on a record in the history tab's expandable list into a confirmed bulk
 * delete. The packed list position is split into group and child, the record is found through the
 * month titles and the title-keyed map, and a dialog shows its creation time. Only OK posts a
 * HistoryLoadTask on the fragment's handler, with a cutoff one millisecond past that time.
 */
package app.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.garteno.heartrate.view.impl.HistoryFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Long press on a history record: asks to delete that record and all older ones, then purges
 * them through HistoryLoadTask, which refreshes the list. A long press on a month header is left
 * to the list.
 */
public final class HistoryItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final HistoryFragment fragment;
    /**
     * Keyed by the entries of groupTitles, each value a List of HeartRateRecord; both must match
     * what the list currently shows, since list positions index into them.
     */
    private final HashMap childMap;
    private final ArrayList groupTitles;

    public HistoryItemLongClickListener(HistoryFragment fragment, HashMap childMap, ArrayList groupTitles) {
        this.fragment = fragment;
        this.childMap = childMap;
        this.groupTitles = groupTitles;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        HostActivity activity = fragment.host();
        // Without a host activity there is nothing to build the dialog on, so the press is left
        // unhandled.
        if (activity == null || !(parent instanceof ExpandableListView)) {
            return false;
        }
        // The flat adapter position counts expanded children and headers alike, so it is converted
        // to a packed group and child pair first.
        long packed = ((ExpandableListView) parent).getExpandableListPosition(position);
        if (ExpandableListView.getPackedPositionType(packed) != ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
            return false;
        }
        int group = ExpandableListView.getPackedPositionGroup(packed);
        int child = ExpandableListView.getPackedPositionChild(packed);
        final HeartRateRecord record = (HeartRateRecord) ((List) childMap.get(groupTitles.get(group))).get(child);

        String date = fragment.mUtils.dateTimeFormat().format(new Date(record.timeCreated));
        new AlertDialog.Builder(activity)
                .setTitle("Delete history")
                .setMessage("Delete this reading (" + date + ") and all older ones?")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Everything created up to and including this record.
                        HistoryFragment.getHandler(fragment).post(new HistoryLoadTask(fragment, record.timeCreated + 1));
                    }
                })
                .show();
        // Returning true consumes the press, so no ordinary item click follows it.
        return true;
    }
}
