// Stand-in for Firebase Remote Config's saved metadata, as read back from the config file.
package app.core;

public final class PersistedMetadata {

    public final int status;
    public final RemoteConfigSettings settings;
    public final long timestamp;

    PersistedMetadata(int status, RemoteConfigSettings settings, long timestamp) {
        this.status = status;
        this.settings = settings;
        this.timestamp = timestamp;
    }
}
