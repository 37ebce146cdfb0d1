/*
 * Builds the history tab's injector from an app component and a config holder, then fills a
 * HistoryFragment from them. build() throws IllegalStateException naming any missing type. inject
 * copies the app component's data, preference and utility managers and makes a DelegateFactory
 * over the config holder and its config.
 */
package app.core;

import com.garteno.heartrate.view.impl.HistoryFragment;

/**
 * The history tab's injector: the app component's managers and a presenter factory over the
 * tab's month loader.
 */
public final class HistoryComponent {
    private final AppComponent2 appComponent;
    private final ConfigHolder2 configHolder;

    /**
     * Private, so instances come only from Builder.build, after both null checks have passed.
     */
    private HistoryComponent(Builder builder) {
        this.appComponent = builder.appComponent;
        this.configHolder = builder.configHolder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppComponent2 appComponent;
        private ConfigHolder2 configHolder;

        private Builder() {
        }

        public Builder appComponent(AppComponent2 appComponent) {
            this.appComponent = appComponent;
            return this;
        }

        public Builder configHolder(ConfigHolder2 configHolder) {
            this.configHolder = configHolder;
            return this;
        }

        public HistoryComponent build() {
            DaggerRegistry.Checks.requireSet(appComponent, AppComponent2.class);
            DaggerRegistry.Checks.requireSet(configHolder, ConfigHolder2.class);
            return new HistoryComponent(this);
        }
    }

    public void inject(HistoryFragment fragment) {
        fragment.mDataManager = appComponent.getDataManager();
        fragment.mPrefManager = appComponent.getPrefManager();
        fragment.mUtils = appComponent.getUtils();
        // Each inject call makes a new factory, so every injected fragment gets its own.
        fragment.mPresenterFactory = new DelegateFactory(configHolder, configHolder.config);
    }
}
