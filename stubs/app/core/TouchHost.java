// Stand-in for the charting library's chart base view: its data, description, no-data text, legend, zoom state, the reveal animation and the picked entry.
package app.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;

/** D is the chart's data type; the app's charts use the raw type. */
public abstract class TouchHost<D> extends View {
    private static final long ANIMATION_MS = 1000;

    LineData data;
    Description description;
    String noDataText = "No chart data available.";
    boolean touchEnabled = true;
    final Legend legend = new Legend();
    /** Zoom and pan of the drawing area. */
    final ZoomMatrix viewPort = new ZoomMatrix();
    /** Share of the points drawn (x) and of their height (y), 1 when not animating. */
    float phaseX = 1f;
    float phaseY = 1f;
    private ValueAnimator animator;
    /** The entry a touch picked, or null. */
    TouchTarget touchTarget;

    public TouchHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Null shows the no-data text. */
    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void setDescription(Description description) {
        this.description = description;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** Null clears the pick. */
    public void setTouchTarget(TouchTarget target) {
        touchTarget = target;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    /** Reveals the points from left to right. */
    public void animateX(Easing.EasingOption easing) {
        animate(easing, false);
    }

    /** Reveals the points from left to right while they grow to full height. */
    public void animateXY(Easing.EasingOption easing) {
        animate(easing, true);
    }

    private void animate(Easing.EasingOption easing, final boolean alsoY) {
        if (animator != null) {
            animator.cancel();
        }
        phaseX = 0f;
        phaseY = alsoY ? 0f : 1f;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIMATION_MS);
        animator.setInterpolator(easing);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float phase = (Float) animation.getAnimatedValue();
                phaseX = phase;
                if (alsoY) {
                    phaseY = phase;
                }
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // A cancelled reveal shows everything.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        phaseX = 1f;
        phaseY = 1f;
        super.onDetachedFromWindow();
    }
}
