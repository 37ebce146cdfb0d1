/*
 * On each global layout, positions the group indicator of the history fragment's expandable list
 * between 50dp and 10dp in from the list's measured right edge.
 */
package app.core;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.garteno.heartrate.view.impl.HistoryFragment;

public final class IndicatorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private HistoryFragment fragment;

    public IndicatorLayoutListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        // Before API 18 only absolute bounds exist, and later releases use the
        // layout-direction-aware variant. With density 2 and width 720, the bounds are 620 to 700.
        if (Build.VERSION.SDK_INT < 18) {
            HistoryFragment.getListView(fragment).setIndicatorBounds(HistoryFragment.getListView(fragment).getMeasuredWidth() - ((int) (50.0f * fragment.mUtils.density + 0.5f)), HistoryFragment.getListView(fragment).getMeasuredWidth() - ((int) (10.0f * fragment.mUtils.density + 0.5f)));
        } else {
            HistoryFragment.getListView(fragment).setIndicatorBoundsRelative(HistoryFragment.getListView(fragment).getMeasuredWidth() - ((int) (50.0f * fragment.mUtils.density + 0.5f)), HistoryFragment.getListView(fragment).getMeasuredWidth() - ((int) (10.0f * fragment.mUtils.density + 0.5f)));
        }
    }
}
