package app.core;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.garteno.heartrate.R;
import com.garteno.heartrate.view.impl.MainActivity;
import com.garteno.heartrate.view.impl.SettingActivity;

/**
 * The main screen's drawer actions, by the item identifiers set in MainActivity.onCreate. Every
 * click closes the drawer; an item that opens a screen leaves its intent in the activity's
 * current intent, which is started and cleared at the end.
 */
public final class ItemClickListener implements NavDrawer.OnItemClickListener {
    private final MainActivity activity;

    public ItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, DrawerItem item) {
        NavDrawer drawer = MainActivity.getDrawer(activity);
        if (drawer != null) {
            drawer.close();
        }
        MainActivity.setCurrentIntent(activity, null);
        switch (item.identifier) {
            case 1: // settings
                MainActivity.setCurrentIntent(activity, new Intent(activity, SettingActivity.class));
                break;
            case 2: // help: the overview tab
                ((TabViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(0);
                break;
            case 3: // privacy policy, in the browser
                MainActivity.setCurrentIntent(activity,
                        new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url))));
                break;
            case 4: // feedback mail
                SettingsHelper.sendFeedback(activity);
                break;
            case 5: // rate: the store listing
                SettingsHelper.openStoreListing(activity);
                break;
            case 6: // assets (enabled from three results on): the history chart screen
                MainActivity.setCurrentIntent(activity,
                        new Intent().setClassName(activity, "com.garteno.heartrate.view.impl.HistoryChartActivity"));
                break;
            case 7: // upgrade: the shop
                MainActivity.setCurrentIntent(activity,
                        new Intent().setClassName(activity, "com.garteno.heartrate.view.impl.RemoveAdsActivity"));
                break;
            case 8: // log out of Google Fit: no more syncing until it is switched on again in the settings
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("googleFit", false).commit();
                break;
            default:
                break;
        }
        Intent intent = MainActivity.getCurrentIntent(activity);
        if (intent != null) {
            MainActivity.setCurrentIntent(activity, null);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No browser for the policy page.
                Log.w(MainActivity.getTag(), "No activity for " + intent, e);
            }
        }
    }
}
