// Stand-in for the support library's ActivityCompat.requestPermissions: the framework request, answered at once when nothing is left to ask.
package app.core;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public final class PermissionRequester {

    private PermissionRequester() {
    }

    /**
     * Asks the framework when one of the permissions is still missing. When all are granted, or the
     * platform has no runtime permissions, the activity's onRequestPermissionsResult gets the
     * current grants on the main thread, as the system does without showing a dialog.
     */
    public static void requestPermissions(final Activity activity, final String[] permissions, final int requestCode) {
        final int[] grants = new int[permissions.length];
        boolean allGranted = true;
        for (int i = 0; i < permissions.length; i++) {
            grants[i] = PermissionUtils.checkPermission(activity, permissions[i]);
            allGranted &= grants[i] == 0;
        }
        if (Build.VERSION.SDK_INT >= 23 && !allGranted) {
            activity.requestPermissions(permissions, requestCode);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    activity.onRequestPermissionsResult(requestCode, permissions, grants);
                }
            }
        });
    }
}
