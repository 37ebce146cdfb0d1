/*
 * Callback pair for start and stop notifications, each taking no arguments.
 */
package app.core;

public interface StartStopListener {

	public void onStart();
	
	public void onStop();
	
}
