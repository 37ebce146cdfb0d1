// Stand-in for Firebase Remote Config's saved state: the three containers, metadata and extras as read from the config file.
package app.core;

import org.json.JSONObject;

public final class PersistedConfig {

    public final JSONObject fetched;
    public final JSONObject active;
    public final JSONObject defaults;
    /** Null when the file holds none. */
    public final PersistedMetadata metadata;
    public final JSONObject extras;

    PersistedConfig(JSONObject fetched, JSONObject active, JSONObject defaults,
                    PersistedMetadata metadata, JSONObject extras) {
        this.fetched = fetched;
        this.active = active;
        this.defaults = defaults;
        this.metadata = metadata;
        this.extras = extras;
    }
}
