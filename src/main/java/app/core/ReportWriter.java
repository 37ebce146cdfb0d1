/*
 * Report entry that writes a session's id, name and timestamp, all fixed at construction, through
 * ReportUtils.writeSession.
 */
package app.core;

import java.io.IOException;

final class ReportWriter implements CrashHandler.ReportWritable {
    private long timestamp;
    private String sessionId;
    private String name;
    private CrashHandler owner;

    ReportWriter(CrashHandler owner, String sessionId, String name, long timestamp) {
        this.owner = owner;
        this.sessionId = sessionId;
        this.name = name;
        this.timestamp = timestamp;
    }

    @Override
    public final void write(ReportStream stream)
            throws IOException
    {
        ReportUtils.writeSession(stream, sessionId, name, timestamp);
    }
}
