/*
 * Callback interface with one hook for starting and one for stopping.
 */
package app.core;

public interface ServiceState {

	public abstract void onStarted();

	public abstract void onStopped();
}
