// Stand-in for Play services' utility class: the Play services package's context, or null when it is not installed.
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;

final class PlayServicesUtil {
    private PlayServicesUtil() {
    }

    static Context getRemoteContext(Context context) {
        try {
            return context.createPackageContext("com.google.android.gms", Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
