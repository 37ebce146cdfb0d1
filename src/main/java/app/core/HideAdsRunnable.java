/*
 * Runnable that hides the main screen's banner ad view and its banner_container, each only when it
 * is found. This lets it run even when either view is absent.
 */
package app.core;

import android.view.View;

import com.garteno.heartrate.R;
import com.garteno.heartrate.view.impl.BaseActivity;
import com.garteno.heartrate.view.impl.MainActivity;

/**
 * Posted by the main screen on HIDE_ADS: hides the banner and its container.
 */
public final class HideAdsRunnable implements Runnable {

    private final MainActivity activity;

    public HideAdsRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BannerAdView adView = BaseActivity.getAdView(activity);
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
        // Hiding the container too frees the space it takes in the layout, since a GONE view
        // occupies none.
        View container = activity.findViewById(R.id.banner_container);
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }
}
