// Stand-in for Firebase Remote Config: keeps the app's defaults and active values in a local file; a fetch finds no new values.
package app.core;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class RemoteConfig {

    static final int STATUS_SUCCESS = -1;
    static final int STATUS_NO_FETCH_YET = 0;

    private static final String TAG = "RemoteConfig";
    private static final String FILE_NAME = "remote_config.json";

    /** The process's config, made by the app on first use. */
    public static RemoteConfig instance;

    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    /** The live settings: the same object as the metadata's. */
    public final RemoteConfigSettings settingsHolder;

    private final Context context;
    private final ConfigMetadata metadata;
    private ConfigContainer fetched;
    private ConfigContainer active;
    private ConfigContainer defaults;

    /** What getInfo() answers. */
    public static final class Info {
        public final RemoteConfigSettings configSettings;

        Info(RemoteConfigSettings configSettings) {
            this.configSettings = configSettings;
        }
    }

    public RemoteConfig(Context context) {
        this(context, null, null, null, null);
    }

    /** Null containers start empty; null metadata starts as "no fetch yet". */
    public RemoteConfig(Context context, ConfigContainer fetched, ConfigContainer active,
                        ConfigContainer defaults, ConfigMetadata metadata) {
        this.context = context;
        this.fetched = fetched != null ? fetched : new ConfigContainer();
        this.active = active != null ? active : new ConfigContainer();
        this.defaults = defaults != null ? defaults : new ConfigContainer();
        this.metadata = metadata != null ? metadata : new ConfigMetadata();
        if (this.metadata.settings == null) {
            this.metadata.settings = new RemoteConfigSettings.Builder().build();
        }
        settingsHolder = this.metadata.settings;
    }

    /** The state saved in the app's files, or null when there is none or it can't be read. */
    public static PersistedConfig readPersistedConfig(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            JSONObject json = new JSONObject(new String(data, 0, read, StandardCharsets.UTF_8));
            PersistedMetadata metadata = null;
            JSONObject meta = json.optJSONObject("metadata");
            if (meta != null) {
                RemoteConfigSettings.Builder settings = new RemoteConfigSettings.Builder();
                settings.developerModeEnabled = meta.optBoolean("developerMode");
                metadata = new PersistedMetadata(meta.optInt("status", STATUS_NO_FETCH_YET),
                        settings.build(), meta.optLong("timestamp"));
            }
            return new PersistedConfig(json.optJSONObject("fetched"), json.optJSONObject("active"),
                    json.optJSONObject("defaults"), metadata, json.optJSONObject("extras"));
        } catch (IOException | JSONException e) {
            Log.w(TAG, "Can't read " + FILE_NAME + "; starting empty", e);
            return null;
        }
    }

    public static ConfigContainer toContainer(JSONObject saved) {
        return ConfigContainer.fromJson(saved);
    }

    public static Map<String, String> convertExtras(JSONObject saved) {
        Map<String, String> extras = new HashMap<>();
        if (saved != null) {
            for (Iterator<String> keys = saved.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extras.put(key, saved.optString(key));
            }
        }
        return extras;
    }

    /** Saves the changed settings; the caller holds the write lock. */
    public void applySettings() {
        save();
    }

    /** The app names only the namespace and gives no values, so its defaults become empty. */
    public void setDefaults(String namespace) {
        lock.writeLock().lock();
        try {
            defaults.setNamespace(namespace, Collections.<String, String>emptyMap());
            save();
        } finally {
            lock.writeLock().unlock();
        }
    }

    public Info getInfo() {
        return new Info(settingsHolder);
    }

    /**
     * There is no server: the fetch succeeds at once and brings no new values, whatever the cache
     * time.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        lock.writeLock().lock();
        try {
            metadata.status = STATUS_SUCCESS;
            metadata.timestamp = System.currentTimeMillis();
            save();
        } finally {
            lock.writeLock().unlock();
        }
        return Task.finished(true);
    }

    /** Makes the fetched values the active ones; false when the last fetch brought none. */
    public boolean activateFetched() {
        lock.writeLock().lock();
        try {
            if (fetched.isEmpty()) {
                return false;
            }
            active = fetched;
            fetched = new ConfigContainer();
            save();
            return true;
        } finally {
            lock.writeLock().unlock();
        }
    }

    /** "1", "true", "yes", "y" and "on" are true; a missing value is false. */
    public boolean getBoolean(String key, String namespace) {
        String value = getValue(key, namespace);
        if (value == null) {
            return false;
        }
        value = value.trim().toLowerCase();
        return value.equals("1") || value.equals("true") || value.equals("yes")
                || value.equals("y") || value.equals("on");
    }

    /** A missing value is "". */
    public String getString(String key, String namespace) {
        String value = getValue(key, namespace);
        return value == null ? "" : value;
    }

    /** The active value, else the default, else null. */
    private String getValue(String key, String namespace) {
        lock.readLock().lock();
        try {
            String value = active.get(namespace, key);
            return value != null ? value : defaults.get(namespace, key);
        } finally {
            lock.readLock().unlock();
        }
    }

    private void save() {
        try {
            JSONObject json = new JSONObject();
            json.put("fetched", fetched.toJson());
            json.put("active", active.toJson());
            json.put("defaults", defaults.toJson());
            JSONObject meta = new JSONObject();
            meta.put("status", metadata.status);
            meta.put("developerMode", settingsHolder.developerModeEnabled);
            meta.put("timestamp", metadata.timestamp);
            json.put("metadata", meta);
            json.put("extras", new JSONObject(metadata.extras));
            try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), FILE_NAME))) {
                out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            Log.w(TAG, "Can't save " + FILE_NAME, e);
        }
    }
}
