/*
 * Builds the settings screen's injector through a builder that requires the application component.
 * Its inject method then copies that component's data manager, preference manager and helper
 * straight into a SettingActivity's fields.
 */
package app.core;

import com.garteno.heartrate.view.impl.SettingActivity;

/**
 * The settings screen's injector: the application component's data and preference managers and
 * its helper. The screen's presenter factory is left unset, since the screen never reads it.
 */
public final class ActivityComponent {
    private final AppComponent2 appComponent;

    private ActivityComponent(Builder builder) {
        this.appComponent = builder.appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppComponent2 appComponent;
        private ActivityModuleImpl activityModule;

        private Builder() {
        }

        public Builder appComponent(AppComponent2 appComponent) {
            this.appComponent = appComponent;
            return this;
        }

        public Builder activityModule(ActivityModuleImpl activityModule) {
            this.activityModule = activityModule;
            return this;
        }

        public ActivityComponent build() {
            // Only the application component is checked. A builder without an activity module
            // still builds, since the constructor reads nothing but appComponent.
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent2.class.getCanonicalName() + " must be set");
            }
            return new ActivityComponent(this);
        }
    }

    /**
     * Call this before the activity reads these fields. They are plain field assignments, so a
     * later call overwrites them with whatever the component returns then.
     */
    public void inject(SettingActivity activity) {
        activity.mDataManager = appComponent.getDataManager();
        activity.mPrefManager = appComponent.getPrefManager();
        activity.mUtils = appComponent.getUtils();
    }
}
