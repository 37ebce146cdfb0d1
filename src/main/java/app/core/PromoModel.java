package app.core;

import android.content.Context;
import dagger.internal.Factory;

/**
 * The app's models and their modules: the history data manager, the preference manager and the
 * cross-promotion item. The component (AppComponent) builds the managers through the modules.
 */
public final class PromoModel {

    private PromoModel() {
    }

    /** One cross-promotion entry of the promo JSON. */
    public static final class PromoItem {
        public final String packageName;
        public final String contentUrl;
        public final String title;
        public final String message;
        public final int width;
        public final int height;
        public final boolean finishApp;
        public double longitude;
        public double latitude;
        public long nextUpdate;
        public String countryCode;
        public int allocationFacebookAds;

        public PromoItem(String packageName, String contentUrl, String title, String message, int width, int height, boolean finishApp) {
            this.packageName = packageName;
            this.contentUrl = contentUrl;
            this.title = title;
            this.message = message;
            this.width = width;
            this.height = height;
            this.finishApp = finishApp;
        }
    }

    /** The history store. */
    public static final class DataManager {
        public final HistoryDatabase historyDatabase;

        public DataManager(Context context) {
            historyDatabase = HistoryDatabase.getInstance(context);
        }
    }

    /**
     * The app's settings and purchase flags, all in the default shared preferences. The callers
     * reach the one store under several holder names.
     */
    public static final class PrefManager {
        public final Context context;
        public final PreferencesHolder store, holder, settings, storage, prefsHolder, appSettings, adSettings,
                prefs, preferences, preferencesHolder, purchaseStore, settingsStore, prefManager;
        public final SettingsHolder settingsHolder;

        public PrefManager(Context context, PreferencesHolder preferencesHolder, SettingsHolder settingsHolder) {
            this.context = context;
            this.store = this.holder = this.settings = this.storage = this.prefsHolder = this.appSettings = this.adSettings =
                    this.prefs = this.preferences = this.preferencesHolder = this.purchaseStore = this.settingsStore =
                    this.prefManager = preferencesHolder;
            this.settingsHolder = settingsHolder;
        }

        /** Whether the user is in the EEA, as the consent check stored it; consent rules apply there. */
        public final boolean isInEea() {
            return Boolean.parseBoolean(store.preferences.getString("settings_key_in_eea", "false"));
        }

        public final void setInEea(boolean inEea) {
            store.preferences.edit().putString("settings_key_in_eea", String.valueOf(inEea)).commit();
        }

        public final boolean isGraphEnabled() {
            return store.preferences.getBoolean("graphEnabled", true);
        }

        public final boolean isProgressEnabled() {
            return store.preferences.getBoolean("progressEnabled", true);
        }

        /** After the getting-started screen, the start dialog gives a pep talk. */
        public final boolean shouldShowPepTalkDialog() {
            return store.preferences.getBoolean("GettingStartedWasShown", false);
        }

        public final void saveBoolean(String key, boolean value) {
            store.preferences.edit().putBoolean(key, value).commit();
        }
    }

    /** Provides the application context to the data manager. */
    public static final class RequestModule {
        final AppModule appModule;

        public RequestModule(AppModule appModule) {
            this.appModule = appModule;
        }
    }

    public static final class DataManagerModule implements Factory<DataManager> {
        private final RequestModule module;

        public DataManagerModule(RequestModule module) {
            this.module = module;
        }

        @Override
        public DataManager get() {
            return new DataManager(module.appModule.app);
        }
    }

    public static final class PrefManagerModule implements Factory<PreferencesHolder> {
        private final PrefsModule.Builder module;

        public PrefManagerModule(PrefsModule.Builder module) {
            this.module = module;
        }

        @Override
        public PreferencesHolder get() {
            return new PreferencesHolder(module.preferences());
        }
    }

    public static final class SettingsProvider implements Factory<SettingsHolder> {
        private final PrefsModule module;

        public SettingsProvider(PrefsModule module) {
            this.module = module;
        }

        @Override
        public SettingsHolder get() {
            return new SettingsHolder(new Settings(module.preferences()));
        }
    }
}
