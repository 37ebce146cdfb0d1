/*
 * Completes a view's exit transition when its animator ends. It tells the parent the view
 * transition is over and clears the target's running animator. If an animator was running and the
 * view is no longer the parent's child, it asks the transition manager to move the target to its
 * pending next state. The target's animation info is created on demand, so it is not null after
 * this runs.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class TransitionEndListener extends AnimatorListenerAdapter {
    final FragmentTransitionManager transition;
    final ViewGroup parent;
    final View view;
    final ActivityRef target;

    TransitionEndListener(final FragmentTransitionManager fragmentTransitionManager, final ViewGroup viewGroup, final View view, final ActivityRef target) {
        super();
        this.transition = fragmentTransitionManager;
        this.parent = viewGroup;
        this.view = view;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        this.parent.endViewTransition(this.view);
        // The animator is read before it is cleared, because the state move below depends on
        // whether one was running.
        Animator runningAnimator = (this.target.animationInfo == null) ? null : this.target.animationInfo.animator;
        if (this.target.animationInfo == null) {
            this.target.animationInfo = new ActivityRef.FragmentStateBuilder();
        }
        this.target.animationInfo.animator = null;
        if (runningAnimator != null && this.parent.indexOfChild(this.view) < 0) {
            this.transition.moveToState(this.target, (this.target.animationInfo == null) ? 0 : this.target.animationInfo.nextState, 0, 0, false);
        }
    }
}
