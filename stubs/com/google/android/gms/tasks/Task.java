// Stand-in for Play services' Task: an already finished task that hands itself to its listeners on the main thread.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class Task<T> {

    private final boolean successful;

    private Task(boolean successful) {
        this.successful = successful;
    }

    /** A task that has already ended, well or not. */
    public static <T> Task<T> finished(boolean successful) {
        return new Task<>(successful);
    }

    public boolean isSuccessful() {
        return successful;
    }

    /** The listener runs on the main thread unless the activity is finishing by then. */
    public Task<T> addOnCompleteListener(final Activity activity, final OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity == null || !activity.isFinishing()) {
                    listener.onComplete(Task.this);
                }
            }
        });
        return this;
    }
}
