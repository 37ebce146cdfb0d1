package app.core;

import android.view.MenuItem;
import android.view.WindowManager;

import com.garteno.heartrate.view.impl.MainActivity;

/**
 * Follows the main screen's pager: records the tab and shows the history filter only on the
 * history tab (2), the same rule as MainActivity.onCreateOptionsMenu.
 */
public final class PageChangeListener implements TabViewPager.OnPageChangeListener {
    private final MainActivity activity;

    public PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        MainActivity.currentTab = position;
        // Null until the options menu exists; onCreateOptionsMenu then reads currentTab.
        MenuItem filterItem = MainActivity.getFilterMenuItem(activity);
        if (filterItem != null) {
            filterItem.setVisible(position == 2);
        }
        // Keep-screen-on belongs to the measure tab; the overview and history tabs drop it.
        if (position == 0 || position == 2) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
