/*
 * Builds the alarm injector from an AppContext, whose application is cast to App to reach its
 * component. inject then copies managers from that component into the reminder scheduler or the
 * Fit storage. build throws unless appContext was set first.
 */
package app.core;

import com.garteno.heartrate.App;
import com.garteno.heartrate.data.api.GoogleFitStorage;
import com.garteno.heartrate.wearservice.AlarmHelper;

/**
 * The AlarmComponent implementation. The managers come from the application's component, so they
 * share its scoped data manager and preferences.
 */
public final class DaggerAlarmComponent implements AlarmComponent {
    private final AppComponent2 appComponent;

    private DaggerAlarmComponent(Builder builder) {
        // The component is read once, at build time. An application that is not an App fails here
        // with a ClassCastException.
        this.appComponent = ((App) builder.appContext.application).appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(AlarmHelper alarmHelper) {
        // The scheduler gets only the preference manager, while the Fit storage below also gets
        // the data manager.
        alarmHelper.mPrefManager = appComponent.getPrefManager();
    }

    @Override
    public void inject(GoogleFitStorage googleFitStorage) {
        googleFitStorage.mPrefManager = appComponent.getPrefManager();
        googleFitStorage.mDataManager = appComponent.getDataManager();
    }

    public static final class Builder {
        private AppContext appContext;

        private Builder() {
        }

        public Builder appContext(AppContext appContext) {
            this.appContext = appContext;
            return this;
        }

        public AlarmComponent build() {
            if (appContext == null) {
                throw new IllegalStateException(AppContext.class.getCanonicalName() + " must be set");
            }
            return new DaggerAlarmComponent(this);
        }
    }
}
