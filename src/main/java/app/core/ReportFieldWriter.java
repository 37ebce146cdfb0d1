/*
 * Report entry that passes the app identifier, version values, install UUID and flag given at
 * construction to ReportUtils.writeField, together with the owner's API key and Unity version.
 */
package app.core;

import java.io.IOException;

final class ReportFieldWriter implements CrashHandler.ReportWritable {
    private int flag;
    private CrashHandler owner;
    private String appIdentifier;
    private String versionCode;
    private String versionName;
    private String installUuid;

    ReportFieldWriter(CrashHandler handler, String appIdentifier, String versionCode, String versionName, String installUuid, int flag) {
        this.owner = handler;
        this.appIdentifier = appIdentifier;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.installUuid = installUuid;
        this.flag = flag;
    }

    @Override
    public final void write(ReportStream stream)
            throws IOException {
        // The API key and Unity version are read from the owner when write runs, not when the
        // writer is built.
        ReportUtils.writeField(stream, appIdentifier, owner.settings.apiKey, versionCode, versionName, installUuid, flag, owner.unityVersion);
    }
}
