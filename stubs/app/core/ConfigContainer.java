// Stand-in for Firebase Remote Config's value container: string values by key, in named namespaces.
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds string values by namespace and then key; fromJson and toJson convert to and from nested
 * JSON objects, and setNamespace keeps its own copy of the given map.
 */
public final class ConfigContainer {

    private final Map<String, Map<String, String>> namespaces = new HashMap<>();

    ConfigContainer() {
    }

    boolean isEmpty() {
        return namespaces.isEmpty();
    }

    /** The value, or null when the namespace or key is absent. */
    String get(String namespace, String key) {
        Map<String, String> values = namespaces.get(namespace);
        return values == null ? null : values.get(key);
    }

    void setNamespace(String namespace, Map<String, String> values) {
        namespaces.put(namespace, new HashMap<>(values));
    }

    /** Reads {namespace: {key: value}}; null gives an empty container. */
    static ConfigContainer fromJson(JSONObject json) {
        ConfigContainer container = new ConfigContainer();
        if (json == null) {
            return container;
        }
        for (Iterator<String> names = json.keys(); names.hasNext(); ) {
            String namespace = names.next();
            JSONObject values = json.optJSONObject(namespace);
            Map<String, String> map = new HashMap<>();
            if (values != null) {
                for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, values.optString(key));
                }
            }
            container.namespaces.put(namespace, map);
        }
        return container;
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Map<String, String>> namespace : namespaces.entrySet()) {
            json.put(namespace.getKey(), new JSONObject(namespace.getValue()));
        }
        return json;
    }
}
