/*
 * Puts the pager back to scroll state 0 and repopulates the pages around its current item.
 */
package app.core;

final class RestoreRunnable implements Runnable {
	final PagerView target;
	
	RestoreRunnable(PagerView target) {
		this.target = target;
	}
	
	@Override
	public final void run() {
		target.setScrollState(0);
		target.populate(target.currentItem);
	}
}
