/*
 * When executed, hands each of up to three transitions (enter, exit, shared element) and its view
 * list to the transition support's ˋ method, with a null third argument. Null transitions are
 * skipped, and the start, cancel and complete callbacks do nothing.
 */
package app.core;

import android.support.transition.FragmentTransitionSupport;

import java.util.ArrayList;

public final class TransitionSetListener implements SceneTransition.Listener {
	final FragmentTransitionSupport transitionSupport;
	final Object enterTransition;
	final ArrayList enterViews;
	final Object exitTransition;
	final ArrayList exitViews;
	final Object sharedElementTransition;
	final ArrayList sharedElementViews;
	
	public TransitionSetListener(FragmentTransitionSupport transitionSupport, Object enterTransition, ArrayList enterViews, Object exitTransition, ArrayList exitViews, Object sharedElementTransition, ArrayList sharedElementViews) {
		this.transitionSupport = transitionSupport;
		this.enterTransition = enterTransition;
		this.enterViews = enterViews;
		this.exitTransition = exitTransition;
		this.exitViews = exitViews;
		this.sharedElementTransition = sharedElementTransition;
		this.sharedElementViews = sharedElementViews;
	}
	
	/**
	 * Cancellation and completion need no action here, because all the work happens in execute().
	 */
	@Override
	public final void onCancel() {
	}
	
	@Override
	public final void onComplete() {
	}
	
	@Override
	public final void onStart(SceneTransition transition) {
	}
	
	@Override
	public final void execute() {
		// Each check is independent, so any subset of the three transitions may be applied, in the
		// order enter, exit, shared.
		if (this.enterTransition != null) {
			this.transitionSupport.ˋ(this.enterTransition, this.enterViews, null);
		}
		
		if (this.exitTransition != null) {
			this.transitionSupport.ˋ(this.exitTransition, this.exitViews, null);
		}
		
		if (this.sharedElementTransition != null) {
			this.transitionSupport.ˋ(this.sharedElementTransition, this.sharedElementViews, null);
		}
	}
}
