/*
 * Decides whether the history tab of a MeasureFragment should open automatically, and either opens
 * it or shows the daily-limit dialog. It opens only when the fragment has a history tab, the
 * "autoOpenHistoryTab" preference is false or absent (the default is false), and
 * MainActivity.currentTab equals 1.
 */
package app.core;

import com.garteno.heartrate.view.impl.MainActivity;
import com.garteno.heartrate.view.impl.MeasureFragment;

public final class AutoOpenHistoryTask implements Runnable
{
    private MeasureFragment fragment;

    public AutoOpenHistoryTask(final MeasureFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void run()
    {
        boolean shouldOpen;
        if (this.fragment.historyTab != null && !Boolean.valueOf(this.fragment.prefManager.preferencesHolder.preferences.getBoolean("autoOpenHistoryTab", false)) && MainActivity.currentTab == 1)
        {
            shouldOpen = true;
        }
        else
        {
            shouldOpen = false;
        }
        if (shouldOpen)
        {
            // Checked only after every open condition passes. When the helper reports available,
            // the dialog replaces the open, and the early return keeps the tab closed.
            if (this.fragment.settingsHelper.isAvailable())
            {
                MeasureFragment.showDailyLimitDialog(this.fragment);
                return;
            }
            ((HistoryTab)this.fragment.historyTab).open();
        }
    }
}
