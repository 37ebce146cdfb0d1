// Stand-in for the ads SDK's process-wide entry point: holds the settings service once the app has made it.
package app.core;

public final class AdManager {

    public static final Object LOCK = new Object();

    private static AdManager instance;

    /** Null until the SDK is initialised. */
    public AdServices settingManager;

    private AdManager() {
    }

    public static AdManager getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new AdManager();
            }
            return instance;
        }
    }
}
