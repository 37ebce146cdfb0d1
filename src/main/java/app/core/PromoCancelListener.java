/*
 * Cancel button handler for a promo dialog in MainActivity: it logs the press, stores true under
 * the given preference key, shows the ad view again if one exists, and dismisses the dialog.
 */
package app.core;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import com.garteno.heartrate.view.impl.BaseActivity;
import com.garteno.heartrate.view.impl.MainActivity;

public final class PromoCancelListener implements DialogInterface.OnClickListener {
    private MainActivity activity;
    private String prefKey;

    public PromoCancelListener(MainActivity activity, String prefKey) {
        this.activity = activity;
        this.prefKey = prefKey;
    }

    @Override
    public final void onClick(DialogInterface dialog, int index) {
        activity.logEvent("ui_action", "promoPress", "cancel");

        SharedPreferences.Editor ed = activity.mPrefManager.holder
            .preferences.edit();

        // commit writes synchronously, so the flag is stored before the dialog closes.
        ed.putBoolean(prefKey, true).commit();

        // The ad view may be null, so it is checked before being shown.
        if (BaseActivity.getAdView(activity) != null) {
            BaseActivity.getAdView(activity).setVisibility(View.VISIBLE);
        }

        // Any exception from dismissing is swallowed so the handler still completes.
        try {
            dialog.dismiss();
        } catch (final Exception e) {
            // do nothing
        }
    }
}
