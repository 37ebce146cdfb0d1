/*
 * Fills the dependency fields of an AboutActivity. The constructor stores an ActivityModule and an
 * AppComponent2, and inject copies the data manager, preference manager and utilities from the
 * component into the activity, then builds a presenter factory from the module. The nested Builder
 * only holds a module and a component in public fields and builds nothing itself.
 */
package app.core;

import com.garteno.heartrate.view.impl.AboutActivity;

public final class AboutActivityMembersInjector implements AboutMembersInjector {

    // The byte parameter is ignored.
    public AboutActivityMembersInjector(ActivityModule module, AppComponent2 component, byte unused) {
        this(module, component);
    }

    private AboutActivityMembersInjector(ActivityModule module,
                                          AppComponent2 component) {
        this.component = component;
        this.module = module;
    }

    private final ActivityModule module;
    private final AppComponent2 component;

    @Override
    public void inject(AboutActivity instance) {
        PromoModel.DataManager dm = component.getDataManager();
        // The data manager is checked before any field is assigned, so a null from the component
        // throws and leaves the activity untouched.
        if (dm == null) throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        instance.mDataManager = dm;
        instance.mPrefManager = component.getPrefManager();
        instance.mUtils = component.getUtils();
        // Each inject call makes a new presenter factory from the module and the value
        // ActivityModuleFactory.Provider supplies for it.
        instance.mPresenterFactory = new AboutPresenterFactory(module, ActivityModuleFactory.Provider.provide(module));
    }

    /** A builder for {@link AboutActivityMembersInjector}. */
    public static final class Builder {
        public ActivityModule module;
        public AppComponent2 component;

        // The byte parameter is ignored.
        public Builder(byte unused) {
            this();
        }

        private Builder() {}
    }

}
