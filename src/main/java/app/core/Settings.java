/*
 * Holds the SharedPreferences that the reminder listener reads its keys from.
 */
package app.core;

import android.content.SharedPreferences;

/**
 * The settings store behind SettingsHolder.
 */
public final class Settings {
    public final SharedPreferences preferences;

    public Settings(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
