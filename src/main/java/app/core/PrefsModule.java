package app.core;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Provides the default shared preferences, where the settings screen writes and every reader
 * reads.
 */
public final class PrefsModule {
    private final AppModule appModule;

    public PrefsModule(AppModule appModule) {
        this.appModule = appModule;
    }

    public final SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(appModule.app);
    }

    /** Builds the preferences holder for the preference manager. */
    public static final class Builder {
        private final PrefsModule module;

        public Builder(AppModule appModule) {
            module = new PrefsModule(appModule);
        }

        public final SharedPreferences preferences() {
            return module.preferences();
        }
    }
}
