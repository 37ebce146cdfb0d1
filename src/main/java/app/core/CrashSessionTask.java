/*
 * Does the session work for one crash as a Callable. It writes the session file, reads the crash
 * record to decide whether to write the session time, prepares the session and cleans invalid
 * ones. When session info exists it trims the fatal and non-fatal session files. It sends reports
 * only when the network is available and CrashHandler.isReportSendable returns false.
 */
package app.core;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.Callable;

final class CrashSessionTask implements Callable<Void> {
	private CrashHandler crashHandler;
	private Date date;
	private Thread thread;
	private Throwable throwable;
	private UncaughtCrashHandler.RecordProvider data;
	private boolean forceSend;
	CrashSessionTask(CrashHandler crashHandler, Date date, Thread thread, Throwable throwable, CrashHandler.CrashReport data, boolean forceSend){
		this.crashHandler = crashHandler;
		this.date = date;
		this.thread = thread;
		this.throwable = throwable;
		this.data = data;
		this.forceSend = forceSend;
	}
	@Override
	public final Void call() throws IOException {
		// Settings are loaded first, so every later step in this call sees them.
		crashHandler.helper.settings.ensureLoaded();
		CrashHandler.writeSessionFile(crashHandler,date,thread,throwable);
		boolean isEnabled;
		final CrashRecord crashRecord;
		final SessionInfo sessionInfo;
		final SendConfig config;
		{
			crashRecord = data.getRecord();
			SessionInfo session = null;
			SendConfig sendConfig = null;
			if(crashRecord != null){
				session = crashRecord.session;
				sendConfig = crashRecord.config;
			}
			sessionInfo = session;
			config = sendConfig;
			// A missing record or a missing config counts as enabled; only a config whose enabled
			// is false turns this off.
			isEnabled = config == null || config.enabled;
		}
		// With forceSend true, the session time is written even when the config is disabled.
		if (isEnabled || forceSend) {
			CrashHandler.writeSessionTime(crashHandler, date.getTime());
		}
		crashHandler.prepareSession(sessionInfo, false);
		CrashHandler.cleanInvalidSessions(crashHandler);
		if (!(sessionInfo == null)) {
			final CrashHandler handler = crashHandler;
			// keep at most maxSessionCount session files, fatal ones counted first
			int maxCount = sessionInfo.maxSessionCount;
			int fatalTrimmed = SessionFiles.trimFiles(new File(handler.fileStore.getDir(), "fatal-sessions"), maxCount, CrashHandler.MAX_SESSIONS);
			// Example: maxCount 8 and a fatal trim returning 3 passes 5 to the non-fatal trim, and
			// that trim's return is subtracted from 5 before the count is written.
			int remaining = maxCount - fatalTrimmed;
			int nonFatalRemaining = remaining - SessionFiles.trimFiles(new File(handler.fileStore.getDir(), "nonfatal-sessions"), remaining, CrashHandler.MAX_SESSIONS);
			SessionFiles.writeSessionCount(handler.fileStore.getDir(), CrashHandler.SESSION_COUNT_FILE, nonFatalRemaining, CrashHandler.MAX_SESSIONS);
		}
		boolean shouldSend = false;
		if (NetworkUtils.getInstance(crashHandler.helper.context).isAvailable()) {
			shouldSend = !CrashHandler.isReportSendable(crashHandler,crashRecord);
		}
		if (shouldSend) {
			CrashHandler.sendReports(crashHandler, crashRecord);
		}
		return null;
	}
}
