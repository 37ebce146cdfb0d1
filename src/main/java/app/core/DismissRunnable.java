/*
 * Runnable that dismisses the session it was given when it runs.
 */
package app.core;

final class DismissRunnable implements Runnable {
	final ActionHost.Session owner;
	
	DismissRunnable(ActionHost.Session owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		owner.dismiss();
	}
}
