/*
 * Callback for raw touch events and for clicks on an ad's video.
 */
package app.core;

import android.view.MotionEvent;

public interface TouchListener {
    void onTouchEvent(MotionEvent motionEvent);

    void onVideoClick();
}
