// Stand-in for the charting library's easing curves: the two the chart animations are started with.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public final class Easing {
    private Easing() {
    }

    public enum EasingOption implements TimeInterpolator {
        EaseInOutQuart,
        EaseInBack;

        @Override
        public float getInterpolation(float t) {
            if (this == EaseInOutQuart) {
                // Slow start and end, fast middle.
                if (t < 0.5f) {
                    return 8f * t * t * t * t;
                }
                float u = t - 1f;
                return 1f - 8f * u * u * u * u;
            }
            // Backs up below 0 first, then runs to 1.
            float s = 1.70158f;
            return t * t * ((s + 1f) * t - s);
        }
    }
}
