// Stand-in for the support library's parent-activity lookup: the intent for an activity's declared parent, or null.
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

final class IntentResolver {
    private IntentResolver() {
    }

    static Intent resolveParent(Context context, ComponentName component) throws PackageManager.NameNotFoundException {
        ActivityInfo info = context.getPackageManager().getActivityInfo(component, 0);
        String parent = info.parentActivityName;
        if (parent == null) {
            return null;
        }
        return new Intent().setComponent(new ComponentName(component.getPackageName(), parent));
    }
}
