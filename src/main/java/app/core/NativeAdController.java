/*
 * Native ad engine contract covering lookup, touch and delegate wiring, lifecycle events, and
 * impression and click marking.
 */
package app.core;

public interface NativeAdController {
    String getCustomId();

    void setDelegate(AdEvent adEvent);

    void setTouchListener(TouchListener touchListener);

    boolean isVideoReady();

    AdAsset getAsset(String str);

    void notifyOverlayClosed();

    void onDestroy();

    void onPause();

    void onResume();

    void markImpression();

    void markClick();
}
