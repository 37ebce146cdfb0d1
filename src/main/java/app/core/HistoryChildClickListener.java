/*
 * Handles taps on history list children. It finds the group title at groupPosition, uses that
 * title as the key into the child map, takes the entry at childPosition and passes that record to
 * HistoryFragment.showResult.
 */
package app.core;

import android.view.View;
import android.widget.ExpandableListView;

import com.garteno.heartrate.view.impl.HistoryFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class HistoryChildClickListener implements ExpandableListView.OnChildClickListener {

    private HistoryFragment fragment;
    private List groupTitles;
    private HashMap childMap;

    public HistoryChildClickListener(HistoryFragment fragment, HashMap childMap, ArrayList groupTitles) {
        this.fragment = fragment;
        this.childMap = childMap;
        this.groupTitles = groupTitles;
    }

    @Override
    public final boolean onChildClick(ExpandableListView groupListView, View v, int groupPosition, int childPosition, long id) {
        BaseFragment owner = fragment;
        // no hosting activity: the click is not handled
        if ((owner.host == null ? null : (HostActivity) owner.host.activity) == null) {
            return false;
        }

        // The map must hold a list for each title, and its entries must be HeartRateRecord, or the
        // lookup or cast throws.
        HeartRateRecord record = (HeartRateRecord) ((List) this.childMap.get(this.groupTitles.get(groupPosition))).get(childPosition);
        HistoryFragment.showResult(fragment, record);

        return true;
    }
}
