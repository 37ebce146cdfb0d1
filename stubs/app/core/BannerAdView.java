// Stand-in for the ads SDK's banner AdView: a grey "Ad" placeholder that reports loaded to its listener on the main thread.
package app.core;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public final class BannerAdView extends TextView {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private BannerAdSize adSize = BannerAdSize.BANNER;
    private ListenerBase adListener;
    private boolean paused;
    private boolean destroyed;
    /** A load finished while paused; reported on resume. */
    private boolean loadPending;
    /** Counts loads, so only the newest one reports. */
    private int loadCount;

    public BannerAdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(224, 224, 224));
        setTextColor(Color.DKGRAY);
    }

    public void setAdUnitId(String adUnitId) {
        if (this.adUnitId != null) {
            throw new IllegalStateException("The ad unit ID can only be set once on AdView.");
        }
        this.adUnitId = adUnitId;
    }

    public void setAdSize(BannerAdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public void setAdListener(ListenerBase adListener) {
        this.adListener = adListener;
    }

    /** Nothing is fetched: the placeholder is labelled after the request and shown as loaded. */
    public void loadAd(final AdRequest request) {
        if (adUnitId == null) {
            throw new IllegalStateException("The ad unit ID must be set on AdView before loadAd is called.");
        }
        final int load = ++loadCount;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || load != loadCount) {
                    return;
                }
                setText(request.request.isNonPersonalized() ? "Ad (non-personalised)" : "Ad");
                if (paused) {
                    loadPending = true;
                } else {
                    reportLoaded();
                }
            }
        });
    }

    private void reportLoaded() {
        loadPending = false;
        if (adListener != null) {
            adListener.onStop();
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        if (loadPending && !destroyed) {
            reportLoaded();
        }
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** The banner's size in dp, unless the parent fixes it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (adSize.widthDp * density + 0.5f), widthMeasureSpec);
        int height = resolveSize((int) (adSize.heightDp * density + 0.5f), heightMeasureSpec);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
