/*
 * Flushes pending layout work through ViewUtils, then asks the presenter to lay out the stored
 * view within the stored Rect.
 */
package app.core;

import android.graphics.Rect;
import android.view.View;

final class ViewLayoutRunnable implements Runnable {
	final ActivityRef fromState;
	final ActivityRef toState;
	final boolean animated;
	final Transition2 transition;
	final View view;
	final Presenter presenter;
	final Rect rect;
	ViewLayoutRunnable(ActivityRef fromState, ActivityRef toState, boolean animated, Transition2 transition, View view, Presenter presenter, Rect rect){
		this.fromState = fromState;
		this.toState = toState;
		this.animated = animated;
		this.transition = transition;
		this.view = view;
		this.presenter = presenter;
		this.rect = rect;
	}
	@Override
	public final void run() {
		ViewUtils.flushPendingLayout();
		// With a null view the flush still runs, but the presenter is skipped.
		if(view != null){
			presenter.layoutView(view,rect);
		}
	}
}
