// Stand-in for the ads SDK's process-wide entry point: holds the settings service once the app has made it, and the video listener and controller its tasks call.
package app.core;

public final class AdManager {

    public static final Object LOCK = new Object();

    private static AdManager instance;

    /** Null until the SDK is initialised. */
    public AdServices settingManager;

    /** Told of the video events the notifier tasks post; null when nobody listens. */
    public Listener listener;

    /** Started and stopped by StartTask/StopTask; null when there is none. */
    public Playback controller;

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

    /** The video events the notifier tasks pass on. */
    public interface Listener {
        void onStopped();

        void onClosed();

        void onComplete();

        void onFinished();

        void onError(String key, String value);

        void onPaused();

        void onProgress(int positionX, int positionY);
    }

    /** What StartTask and StopTask start and stop. */
    public interface Playback {
        void start();

        void stop();
    }
}
