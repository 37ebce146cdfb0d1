// Stand-in for the support library's ContextCompat.checkSelfPermission: asks the framework for this process.
package app.core;

import android.content.Context;
import android.os.Process;

public final class PermissionUtils {

    private PermissionUtils() {
    }

    /** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1). */
    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
