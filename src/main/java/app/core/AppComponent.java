/*
 * Assembles the app's shared objects from one AppModule. The constructor turns the module into
 * request, preference and settings modules and wraps their providers with
 * SingletonProvider.scopedOf. getDataManager reads one of those factories directly. getPrefManager
 * combines the module's app context with the preference and settings holders into a new
 * PrefManager. getUtils builds a SettingsHelper from the context, the DataManager and another new
 * PrefManager.
 */
package app.core;

import android.content.Context;

import dagger.internal.Factory;

public final class AppComponent implements AppComponent2 {
    private final AppModule appModule;
    private Factory<PreferencesHolder> preferencesFactory;
    private Factory<SettingsHolder> settingsHolderFactory;
    private PrefsModule prefsModule;
    private PromoModel.RequestModule requestProvider;
    private PrefsModule.Builder settingsModuleBuilder;
    private Factory<PromoModel.DataManager> dataManagerFactory;

    public static final class AppComponentBuilder {
        public AppModule module;

        /**
         * Takes an ignored byte so that builder() can reach the private no-argument constructor.
         */
        AppComponentBuilder(byte b) {
            this();
        }

        private AppComponentBuilder() {
        }

        public AppComponentBuilder appModule(AppModule appModule) {
            this.module = appModule;
            return this;
        }

        public AppComponent build() {
            return new AppComponent(module, (byte) 0);
        }
    }

    public static AppComponentBuilder builder() {
        return new AppComponentBuilder((byte) 0);
    }

    /**
     * Public constructor with an ignored byte, called by the builder's build(). appModule must be
     * non-null because the getters dereference it.
     */
    public AppComponent(AppModule appModule, byte b) {
        this(appModule);
    }

    private AppComponent(AppModule appModule) {
        this.appModule = appModule;
        this.requestProvider = new PromoModel.RequestModule(appModule);
        // The request module is created first because the DataManager factory is built from it.
        // The two pairs below follow the same order: module first, then the factory that wraps it.
        this.dataManagerFactory = SingletonProvider.scopedOf(new PromoModel.DataManagerModule(this.requestProvider));
        this.settingsModuleBuilder = new PrefsModule.Builder(appModule);
        this.preferencesFactory = SingletonProvider.scopedOf(new PromoModel.PrefManagerModule(this.settingsModuleBuilder));
        this.prefsModule = new PrefsModule(appModule);
        this.settingsHolderFactory = SingletonProvider.scopedOf(new PromoModel.SettingsProvider(this.prefsModule));
    }

    @Override
    public final PromoModel.DataManager getDataManager() {
        return this.dataManagerFactory.get();
    }

    @Override
    public final PromoModel.PrefManager getPrefManager() {
        Context context = this.appModule.app;
        // A null app context fails here with NullPointerException instead of producing a
        // PrefManager that has no context.
        if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        PreferencesHolder preferencesHolder = this.preferencesFactory.get();
        SettingsHolder settingsHolder = this.settingsHolderFactory.get();
        return new PromoModel.PrefManager(context, preferencesHolder, settingsHolder);
    }

    @Override
    public final SettingsHelper getUtils() {
        Context context = this.appModule.app;
        if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        // Goes through getPrefManager, so each call repeats the context check and builds a fresh
        // PrefManager.
        return new SettingsHelper(context, this.dataManagerFactory.get(), getPrefManager());
    }
}
