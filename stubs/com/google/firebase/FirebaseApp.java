// Stand-in for Firebase's app object: the one default instance, holding the application context.
package com.google.firebase;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FirebaseApp {

    private static FirebaseApp defaultApp;

    /** Set once the app is deleted; nothing here deletes it. */
    public final AtomicBoolean deleted = new AtomicBoolean(false);
    public final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** Makes the default app on the first call; later calls return the same one. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp(context.getApplicationContext());
        }
        return defaultApp;
    }

    /** The default app, or null before initializeApp. */
    public static synchronized FirebaseApp getInstance() {
        return defaultApp;
    }
}
