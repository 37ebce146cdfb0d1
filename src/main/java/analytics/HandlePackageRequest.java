/*
 * Runs an event request on behalf of another installed package. It loads that package's stored
 * AppRecord and, when the record has a version, compares it with the installed version, dropping
 * the event with an error log on a mismatch. Otherwise it copies the record's fields into a new
 * AppMetadata and passes it with the request to runtime.handleRequest. Without a record, only a
 * warning is logged.
 */
package analytics;

import android.content.pm.PackageManager;
import android.text.TextUtils;

final class HandlePackageRequest implements Runnable {
    private RuntimeService parent;
    private EventRequest request;
    private String packageName;

    HandlePackageRequest(RuntimeService parent, EventRequest request, String packageName) {
        this.parent = parent;
        this.request = request;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        this.parent.runtime.assertInitialized();
        AppRuntime runtime = this.parent.runtime;
        EventRequest request = this.request;
        String packageName = this.packageName;
        // A null result means nothing is stored for this package; control then skips to the
        // warning at the end.
        AppRecord record = runtime.getDataStore().getAppRecord(packageName);
        if (record != null) {

            // Each read of a record field below follows the same initialization check and session
            // flush.
            AppRuntime.checkInitialized(record.runtime.sessionManager);
            record.runtime.sessionManager.flush();
            // The installed-version comparison happens only when the record stores a non-empty
            // version.
            if (!TextUtils.isEmpty(record.appVersion)) {
                try {
                    // The version comes from PackageManager through the shared PackageWrapper's
                    // context.
                    String installedPackageVersion = PackageWrapper.getInstance(runtime.context).context.getPackageManager().getPackageInfo(packageName, 0).versionName;
                    AppRuntime.checkInitialized(record.runtime.sessionManager);
                    record.runtime.sessionManager.flush();
                    if (record.appVersion != null) {

                        AppRuntime.checkInitialized(record.runtime.sessionManager);
                        record.runtime.sessionManager.flush();
                        // This is an exact string comparison: a null installed version against a
                        // non-null stored one counts as a mismatch and drops the event.
                        if (!record.appVersion.equals(installedPackageVersion)) {
                            // The package name is wrapped in MaskedValue for logging; a null name
                            // is logged as null.
                            runtime.getLogger().error.log("App version does not match; dropping event. appId", packageName == null ? null : new MaskedValue(packageName));
                            return;
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // For requests named "_ui", the missing-package error is not logged.
                    if (!"_ui".equals(request.name)) {
                        runtime.getLogger().error.log("Could not find package. appId", packageName == null ? null : new MaskedValue(packageName));
                    }
                }
            }

                AppRuntime.checkInitialized(record.runtime.sessionManager);
                record.runtime.sessionManager.flush();
                String gmpAppId = record.gmpAppId;

                AppRuntime.checkInitialized(record.runtime.sessionManager);
                record.runtime.sessionManager.flush();
                String appVersion = record.appVersion;

                AppRuntime.checkInitialized(record.runtime.sessionManager);
                record.runtime.sessionManager.flush();
                long firstOpenTime = record.firstOpenTime;

                AppRuntime.checkInitialized(record.runtime.sessionManager);
                record.runtime.sessionManager.flush();
                String appName = record.appName;

                AppRuntime.checkInitialized(record.runtime.sessionManager);
                record.runtime.sessionManager.flush();
                long firstActiveTime = record.firstActiveTime;

                AppRuntime.checkInitialized(record.runtime.sessionManager);
                record.runtime.sessionManager.flush();
                long lastActiveTime = record.lastActiveTime;

                AppRuntime.checkInitialized(record.runtime.sessionManager);
                record.runtime.sessionManager.flush();
                boolean consent = record.consent;

                AppRuntime.checkInitialized(record.runtime.sessionManager);
                record.runtime.sessionManager.flush();
                String appInstanceId = record.appInstanceId;

                AppRuntime.checkInitialized(record.runtime.sessionManager);
                record.runtime.sessionManager.flush();
                // The metadata's remaining slots are filled with null, false, 0 and 0; only the
                // record's fields and lastEventTime vary.
                runtime.handleRequest(request, new AppMetadata(packageName, gmpAppId, appVersion, firstOpenTime, appName, firstActiveTime, lastActiveTime, null, consent, false, appInstanceId, record.lastEventTime, 0, 0));
                return;
        }
        runtime.getLogger().warning.log("No app data available; dropping event", packageName);
    }
}
