/*
 * Handles the accept button of a promotion dialog. It logs the press, records in shared
 * preferences that this package was accepted, opens the package's store details page, and shows
 * the activity's ad view again.
 */
package app.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.garteno.heartrate.view.impl.BaseActivity;
import com.garteno.heartrate.view.impl.MainActivity;

public final class PromoAcceptListener implements DialogInterface.OnClickListener {

    private MainActivity activity;
    private String packageName;

    public PromoAcceptListener(MainActivity activity, String packageName) {

        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {

        activity.logEvent("ui_action", "promoPress", "accept");
        // commit writes synchronously, so the flag is stored before the store intent is started.
        activity.mPrefManager.preferences.sharedPreferences.edit().putBoolean(this.packageName, true).commit();
        Intent storeIntent = new Intent("android.intent.action.VIEW");
        storeIntent.setData(Uri.parse("market://details?id=" + packageName));
        dialog.dismiss();
        try {

            activity.startActivity(storeIntent);

        } catch (Exception e) {

            // If starting the store intent throws, the same intent is reused with the publisher
            // web page as its data. An exception from this second start is not caught.
            storeIntent.setData(Uri.parse("http://publisher.example"));
            activity.startActivity(storeIntent);
        }

        if (BaseActivity.getAdView(this.activity) != null) {

            // 0 is View.VISIBLE.
            BaseActivity.getAdView(this.activity).setVisibility(0);
        }

        try {

            dialog.dismiss();
            return;

        } catch (Exception e) {

        }
    }
}
