/*
 * Writes the session time and id to the log writer's store when run, unless the crash handler's
 * executor has recorded a failure.
 */
package app.core;

import java.util.concurrent.Callable;

final class DeferredLogCall implements Callable<Void> {
	private CrashHandler crashHandler;
	private long sessionTime;
	private String sessionId;
	DeferredLogCall(CrashHandler crashHandler, long sessionTime, String sessionId){
		this.crashHandler = crashHandler;
		this.sessionTime = sessionTime;
		this.sessionId = sessionId;
	}
	@Override
	public final Void call(){
		final boolean failed;
		// A null executor counts as not failed, so the write still happens.
		if(crashHandler.executor != null){
			failed = crashHandler.executor.failed.get();
		} else {
			failed = false;
		}
		if(failed){
			return null;
		} else {
			crashHandler.logWriter.store.write(sessionTime, sessionId);
			return null;
		}
	}
}
