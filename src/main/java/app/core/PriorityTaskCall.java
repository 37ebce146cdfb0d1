/*
 * Marks the owner started and runs its task at background thread priority. A throw sets the
 * owner's failed flag and is rethrown, and either way the finally block posts message 1 with the
 * result, null on failure.
 */
package app.core;

import android.os.Binder;
import android.os.Process;

final class PriorityTaskCall extends TaskExecutor.BaseTask {
	final TaskExecutor owner;
	PriorityTaskCall(TaskExecutor owner){this.owner = owner;}
	@Override
	public final Object call() {
		owner.started.set(true);
		TaskOutput v = null;
		try {
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			v = owner.runTask();
			Binder.flushPendingCommands();
			return v;
		} catch(Throwable t){
			owner.failed.set(true);
			throw t;
		} finally {
			TaskExecutor.getHandler().obtainMessage(1,
				new TaskExecutor.TaskResult(owner,v)).sendToTarget();
		}
	}
}
