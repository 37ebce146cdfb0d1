// Stand-in for the Fabric kit starter that the app calls Logger: starts the crash-reporter kit with the app's context.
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
}
