/*
 * Contract for the view side of a native ad. It covers building and laying out the ad's views and
 * handling touches, clicks and impressions. It also saves and restores state through Bundles and
 * manages cleanup and destruction. Click and impression calls receive the container view plus a
 * map of named views held through WeakReferences.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public interface NativeAdViewDelegate {
    void attachOverlay(FrameLayout frameLayout);

    void cleanup();

    void destroy();

    Context getContext();

    View getAdView();

    View getClickableView(View.OnClickListener onClickListener, boolean z);

    boolean isVideo();

    boolean loadAd(Bundle bundle);

    void onTouch(MotionEvent motionEvent);

    void performClick(View view, Map<String, WeakReference<View>> map, Bundle bundle, View view2);

    void prepareLayout(FrameLayout frameLayout, HashMap hashMap);

    void recordImpression(View view, Map<String, WeakReference<View>> map);

    void registerLayout(FrameLayout frameLayout, HashMap hashMap);

    void restoreState(Bundle bundle);

    void saveState(Bundle bundle);

    void setTouchListener(View view, TouchListener touchListener);

    void trackClick(View view, String str, Bundle bundle, Map<String, WeakReference<View>> map, View view2);
}
