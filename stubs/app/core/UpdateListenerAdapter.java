// Stand-in for the support library's animator update bridge: runs the callback on every animation frame.
package app.core;

import android.animation.ValueAnimator;
import android.view.View;

final class UpdateListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    private final ViewAnimatorHelper owner;
    private final Callback4 callback;
    private final View view;

    UpdateListenerAdapter(ViewAnimatorHelper owner, Callback4 callback, View view) {
        this.owner = owner;
        this.callback = callback;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        callback.execute();
    }
}
