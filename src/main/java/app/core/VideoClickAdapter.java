/*
 * TouchListener that ignores raw touches and reports each video click to its owner as a
 * "_videoMediaView" event.
 */
package app.core;

import android.view.MotionEvent;

final class VideoClickAdapter implements TouchListener {
    private VideoOwner videoOwner;

    VideoClickAdapter(VideoOwner owner) {
        videoOwner = owner;
    }

    @Override public final void onTouchEvent(MotionEvent event) {}
    @Override public final void onVideoClick() {
        videoOwner.reportEvent("_videoMediaView");
    }
}
