package app.core;

import com.garteno.heartrate.view.impl.MainActivity;

/**
 * Posted by the main screen when ads may show: puts a fresh banner in the banner container
 * (BaseActivity.loadAd checks again that ads are allowed).
 */
public final class ShowAdsRunnable implements Runnable {

    private final MainActivity activity;

    public ShowAdsRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.loadAd();
        }
    }
}
