/*
 * Drives a View's built-in property animator through a weak reference, so each setter does nothing
 * once the view is gone and returns this for chaining. On newer platform levels listeners are
 * wrapped directly. On older ones the real listener lives in a view tag, and a proxy forwards to
 * it while running one-shot start and end actions and handling a temporary layer type.
 */
package app.core;

import android.os.Build;
import android.view.View;
import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;

/**
 * Class created to animate View values
 */
public final class ViewAnimatorHelper {
	private WeakReference<View> viewRef;
	Runnable startAction = null;
	Runnable endAction = null;
	/**
	 * A value of -1 means there is no layer type to restore; the proxy restores a saved value at
	 * the end and resets this to -1.
	 */
	int layerType = -1;
	
	ViewAnimatorHelper(View view) {
		this.viewRef = new WeakReference(view);
	}
	
	public final ViewAnimatorHelper setDuration2(long duration) {
		View view = (View) this.viewRef.get();
		if (view != null) {
			view.animate().setDuration(duration);
		}
		
		return this;
	}
	
	public final ViewAnimatorHelper setAlpha(float alpha) {
		View view = (View) this.viewRef.get();
		if (view != null) {
			view.animate().alpha(alpha);
		}
		
		return this;
	}
	
	public final ViewAnimatorHelper setTranslationY(float translationY) {
		View view = (View) this.viewRef.get();
		if (view != null) {
			view.animate().translationY(translationY);
		}
		
		return this;
	}
	
	public final long getDuration2() {
		View view = (View) this.viewRef.get();
		// Returns 0 when the view has been collected.
		return view != null ? view.animate().getDuration() : 0L;
	}
	
	public final ViewAnimatorHelper setInterpolator2(Interpolator interpolator) {
		View view = (View) this.viewRef.get();
		if (view != null) {
			view.animate().setInterpolator(interpolator);
		}
		
		return this;
	}
	
	public final ViewAnimatorHelper setStartDelay2(long delay) {
		View view = (View) this.viewRef.get();
		if (view != null) {
			view.animate().setStartDelay(delay);
		}
		
		return this;
	}
	
	public final void cancel2() {
		View view = (View) this.viewRef.get();
		if (view != null) {
			view.animate().cancel();
		}
		
	}
	
	public final void start2() {
		View view = (View) this.viewRef.get();
		if (view != null) {
			view.animate().start();
		}
		
	}
	
	public final ViewAnimatorHelper setListener2(AnimatorCallbacks listener) {
		View view = (View) this.viewRef.get();
		if (view != null) {
			// Below level 16 the proxy is installed even for a null listener, since only the tag
			// changes.
			if (Build.VERSION.SDK_INT >= 16) {
				this.setListenerInternal(view, listener);
			} else {
				// The real listener is kept as a view tag and reached through the proxy
				view.setTag(2113929216, listener);
				this.setListenerInternal(view, (AnimatorCallbacks) (new AnimatorListenerProxy(this)));
			}
		}
		
		return this;
	}
	
	private void setListenerInternal(View view, AnimatorCallbacks listener) {
		if (listener != null) {
			view.animate().setListener(new AnimatorCallbackAdapter(this, listener, view));
		} else {
			// A null listener clears any listener set earlier on the view's animator.
			view.animate().setListener(null);
		}
		
	}
	
	public final ViewAnimatorHelper setUpdateListener2(Callback4 listener) {
		View view = (View) this.viewRef.get();
		// Update listeners are set only from level 19 on; below that the call is ignored, and a
		// null listener clears the current one.
		if (view != null && Build.VERSION.SDK_INT >= 19) {
			UpdateListenerAdapter adapter = null;
			if (listener != null) {
				adapter = new UpdateListenerAdapter(this, listener, view);
			}
			
			view.animate().setUpdateListener(adapter);
		}
		
		return this;
	}
	
	static class AnimatorListenerProxy implements AnimatorCallbacks {
		ViewAnimatorHelper animator;
		boolean hasEnded;
		
		AnimatorListenerProxy(ViewAnimatorHelper animator) {
			this.animator = animator;
		}
		
		@Override
		public void onStart(View view) {
			// Cleared at each start so that the matching end can be delivered once.
			this.hasEnded = false;
			if (this.animator.layerType >= 0) {
				view.setLayerType(2, null);
			}
			
			// The start action is cleared before it runs, so it fires at most once per assignment.
			if (this.animator.startAction != null) {
				Runnable action = this.animator.startAction;
				this.animator.startAction = null;
				action.run();
			}
			
			AnimatorCallbacks callbacks = null;
			Object tag = view.getTag(2113929216);
			if (tag instanceof AnimatorCallbacks) {
				callbacks = (AnimatorCallbacks) tag;
			}
			
			if (callbacks != null) {
				callbacks.onStart(view);
			}
			
		}
		
		@Override
		public void onEnd(View view) {
			if (this.animator.layerType >= 0) {
				view.setLayerType(this.animator.layerType, null);
				this.animator.layerType = -1;
			}
			
			// Below level 16, an end already delivered since the last start is skipped, so end
			// actions and callbacks do not run twice.
			if (Build.VERSION.SDK_INT >= 16 || !this.hasEnded) {
				if (this.animator.endAction != null) {
					Runnable action = this.animator.endAction;
					this.animator.endAction = null;
					action.run();
				}
				
				AnimatorCallbacks callbacks = null;
				Object tag = view.getTag(2113929216);
				if (tag instanceof AnimatorCallbacks) {
					callbacks = (AnimatorCallbacks) tag;
				}
				
				if (callbacks != null) {
					callbacks.onEnd(view);
				}
				
				this.hasEnded = true;
			}
		}
		
		@Override
		public void onCancel(View view) {
			// Cancellation only forwards to the tagged listener; the layer type and the end action
			// are not touched here.
			AnimatorCallbacks callbacks = null;
			Object tag = view.getTag(2113929216);
			if (tag instanceof AnimatorCallbacks) {
				callbacks = (AnimatorCallbacks) tag;
			}
			
			if (callbacks != null) {
				callbacks.onCancel(view);
			}
			
		}
	}
}
