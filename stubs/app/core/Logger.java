// Stand-in for the Fabric kit starter that the app calls Logger: starts the crash-reporter kit with the app's context, and notes failures its callers caught.
package app.core;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public final class Logger {

    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void init(Context context, Crashlytics kit) {
        Context appContext = context.getApplicationContext();
        kit.start(appContext != null ? appContext : context);
        Log.i(TAG, "Started " + kit.getClass().getSimpleName());
    }

    /** Notes a failure the caller caught and dropped; the callers pass no details. */
    public static void log() {
        Log.w(TAG, "Caught failure", new Throwable("reported here"));
    }

    /** As log, for failures the callers count as errors. */
    public static void logError() {
        Log.e(TAG, "Caught failure", new Throwable("reported here"));
    }
}
