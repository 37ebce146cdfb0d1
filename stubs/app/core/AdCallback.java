// Stand-in for the ads SDK's service-creation call: makes the settings service for its context through the factory.
package app.core;

import android.content.Context;

public final class AdCallback {

    private final AdServiceFactory factory;
    private final Context context;

    public AdCallback(AdServiceFactory factory, Context context) {
        this.factory = factory;
        this.context = context;
    }

    AdServices createLocal() {
        return factory.newServices(context);
    }
}
