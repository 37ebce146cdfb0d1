// Stand-in for the ads SDK's service factory: runs the creation call in this process (there is no remote one).
package app.core;

import android.content.Context;

public final class AdServiceFactory {

    AdServiceFactory() {
    }

    /** The remote flag asks for the SDK's own process; here the service is always made locally. */
    public static AdServices create(Context context, boolean remote, AdCallback callback) {
        return callback.createLocal();
    }

    AdServices newServices(Context context) {
        return new AdServices(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
