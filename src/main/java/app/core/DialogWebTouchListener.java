package app.core;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.garteno.heartrate.view.impl.MainActivity;

/**
 * A tap on the promo's web content opens the promoted app's store listing, as the accept button
 * does.
 */
public final class DialogWebTouchListener implements View.OnTouchListener {
    private final MainActivity activity;
    private final String packageName;

    public DialogWebTouchListener(MainActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Every event is consumed, so the WebView gets none, and only ACTION_UP acts, so one tap
        // opens the store once.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        activity.logEvent("ui_action", "promoPress", "content");
        activity.mPrefManager.store.preferences.edit().putBoolean(packageName, true).commit();
        Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        try {
            activity.startActivity(storeIntent);
        } catch (Exception e) {
        }
        return true;
    }
}
