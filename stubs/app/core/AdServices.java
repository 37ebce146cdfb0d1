// Stand-in for the ads SDK's settings service: initialize() records that the SDK is started for the app.
package app.core;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

public final class AdServices {

    private static final String TAG = "AdServices";
    private static final AdServiceFactory FACTORY = new AdServiceFactory();

    private final Context context;
    private boolean initialized;

    AdServices(Context context) {
        this.context = context;
    }

    /** The factory the SDK makes its services with. */
    public static AdServiceFactory getFactory() {
        return FACTORY;
    }

    /** The RemoteException is the remote SDK's; none is thrown here. */
    public void initialize() throws RemoteException {
        if (!initialized) {
            initialized = true;
            Log.i(TAG, "Ads SDK initialised for " + context.getPackageName());
        }
    }
}
