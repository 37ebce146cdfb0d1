// Stand-in for Firebase Remote Config's fetch metadata: last fetch status and time, the settings, and extra values.
package app.core;

import java.util.HashMap;
import java.util.Map;

public final class ConfigMetadata {

    public int status = RemoteConfig.STATUS_NO_FETCH_YET;
    public RemoteConfigSettings settings;
    /** Time of the last successful fetch, in ms; 0 before one. */
    public long timestamp;
    public Map<String, String> extras = new HashMap<>();

    public ConfigMetadata() {
    }
}
