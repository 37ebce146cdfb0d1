/*
 * Forwards the start, end and cancel events of a platform Animator to an AnimatorCallbacks,
 * passing the view given at construction instead of the animator.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class AnimatorCallbackAdapter extends AnimatorListenerAdapter {
    final ViewAnimatorHelper owner;
    final AnimatorCallbacks callbacks;
    final View view;

    AnimatorCallbackAdapter(ViewAnimatorHelper host, AnimatorCallbacks callbacks, View view) {
        this.owner = host;
        this.callbacks = callbacks;
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A platform cancel is followed by an end event, so callbacks see onCancel and then onEnd
        // for the same view.
        this.callbacks.onCancel(this.view);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.callbacks.onEnd(this.view);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.callbacks.onStart(this.view);
    }
}
