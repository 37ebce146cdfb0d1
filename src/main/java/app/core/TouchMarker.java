/*
 * Touch listener that marks the event reporter as touched on every event and forwards onTouchDown
 * to the AdViewTask's touch listener when one is set.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;

final class TouchMarker implements View.OnTouchListener {
    private AdViewTask adViewTask;
    private EventReporter eventReporter;

    TouchMarker(AdViewTask task, EventReporter reporter) {
        this.adViewTask = task;
        this.eventReporter = reporter;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        this.eventReporter.touched = true;
        if (this.adViewTask.touchListener != null) {
            this.adViewTask.touchListener.onTouchDown();
        }

        // Returning false leaves the event unconsumed, so the view still gets its normal touch
        // handling.
        return false;
    }
}
