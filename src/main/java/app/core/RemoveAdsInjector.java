package app.core;

import com.garteno.heartrate.view.impl.RemoveAdsActivity;
import com.garteno.heartrate.view.impl.RemoveAdsSamActivity;

/**
 * Fills the shop screens' injected fields: the managers and helper from the app component, the
 * presenter factory from the module.
 */
public final class RemoveAdsInjector {
    private final RemoveAdsModule module;
    private final AppComponent appComponent;

    /** The byte argument is ignored. */
    public RemoveAdsInjector(RemoveAdsModule module, AppComponent appComponent, byte unused) {
        this.module = module;
        this.appComponent = appComponent;
    }

    public void inject(RemoveAdsSamActivity activity) {
        activity.mDataManager = appComponent.getDataManager();
        activity.mPrefManager = appComponent.getPrefManager();
        activity.mUtils = appComponent.getUtils();
        activity.mPresenterFactory = module.providePresenterFactory();
    }

    public void inject(RemoveAdsActivity activity) {
        activity.mDataManager = appComponent.getDataManager();
        activity.mPrefManager = appComponent.getPrefManager();
        activity.mUtils = appComponent.getUtils();
        activity.mPresenterFactory = module.providePresenterFactory();
    }

    /** The parts the injector is built from. */
    public static final class Builder {
        public AppComponent appComponent;
        public RemoveAdsModule module;

        /** The byte argument is ignored. */
        public Builder(byte unused) {
        }
    }
}
