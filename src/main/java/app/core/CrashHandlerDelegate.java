/*
 * Forwards each crash callback straight to the wrapped CrashHandler.handleCrash, passing the
 * report, thread and error unchanged and the force flag as its last argument.
 */
package app.core;

public final class CrashHandlerDelegate implements UncaughtCrashHandler.CrashListener {
	private CrashHandler handler;
	public CrashHandlerDelegate(CrashHandler handler){this.handler = handler;}
	@Override
	public final void onCrash(CrashHandler.CrashReport report, Thread thread, Throwable error, boolean force){
		boolean includeReports = (force);
		handler.handleCrash(report,thread,error,includeReports);
	}
}
