// Stand-in for the Crashlytics crash-reporter kit: logs uncaught exceptions with android.util.Log; sends nothing.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

public final class Crashlytics {

    private static final String TAG = "Crashlytics";
    private static boolean installed;

    public Crashlytics() {
    }

    /**
     * Puts a handler in front of the thread's default one that logs the crash, then hands it on.
     * Installed once per process.
     */
    public void start(Context context) {
        synchronized (Crashlytics.class) {
            if (installed) {
                return;
            }
            installed = true;
        }
        final String app = context.getPackageName();
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                Log.e(TAG, "Crash in " + app + " on thread " + thread.getName(), error);
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            }
        });
        Log.i(TAG, "Crash logging started for " + app);
    }
}
