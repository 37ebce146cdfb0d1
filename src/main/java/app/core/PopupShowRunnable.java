/*
 * Shows the popup across the top of its content view, then either fades it in or makes it fully
 * visible at once, depending on shouldAnimate().
 */
package app.core;

/**
 * Runnable to show up popup window with animation.
 */
class PopupShowRunnable implements Runnable {
	final PopupHost popup;
	
	PopupShowRunnable(PopupHost popup) {
		this.popup = popup;
	}
	
	@Override
	public void run() {
		// 55 = Gravity.TOP | Gravity.FILL_HORIZONTAL
		this.popup.popupWindow.showAtLocation(this.popup.contentView, 55, 0, 0);
		// Any earlier fade is cancelled first so that it cannot keep changing the alpha.
		this.popup.cancelFadeAnimation();
		if (this.popup.shouldAnimate()) {
			this.popup.contentView.setAlpha(0.0F);
			this.popup.fadeAnimator = InsetsHost.animate(this.popup.contentView).setAlpha(1.0F);
			this.popup.fadeAnimator.setListener2(new PopupFadeListener(this));
		} else {
			this.popup.contentView.setAlpha(1.0F);
			this.popup.contentView.setVisibility(0);
		}
	}
}
