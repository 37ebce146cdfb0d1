// Stand-in for Firebase Remote Config's settings: only the developer-mode switch.
package app.core;

public final class RemoteConfigSettings {

    /** Also changed in place on a config's live settings. */
    public boolean developerModeEnabled;

    private RemoteConfigSettings(Builder builder) {
        developerModeEnabled = builder.developerModeEnabled;
    }

    public static final class Builder {
        public boolean developerModeEnabled;

        public RemoteConfigSettings build() {
            return new RemoteConfigSettings(this);
        }
    }
}
