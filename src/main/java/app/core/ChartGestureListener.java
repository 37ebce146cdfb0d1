package app.core;

import android.view.MotionEvent;

import com.garteno.heartrate.view.impl.HistoryChartActivity;

/**
 * Slides the history chart by a sideways fling: to the right shows the previous (older) period,
 * to the left the next one.
 */
public final class ChartGestureListener implements CombinedChart.OnChartGestureListener {
    private final HistoryChartActivity activity;

    public ChartGestureListener(HistoryChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChartFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        if (start == null || end == null) {
            return;
        }
        float dx = end.getX() - start.getX();
        float dy = end.getY() - start.getY();
        // Mostly sideways and at least 48 dp long.
        if (Math.abs(dx) <= Math.abs(dy) || Math.abs(dx) < DisplayUtils.dpToPx(48f)) {
            return;
        }
        if (dx > 0) {
            HistoryChartActivity.shiftForward(activity);
        } else {
            HistoryChartActivity.shiftBack(activity);
        }
    }
}
