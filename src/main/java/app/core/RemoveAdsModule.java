/*
 * Supplies the presenter factory that RemoveAdsInjector puts into both shop screens.
 */
package app.core;

import dagger.Module;
import dagger.Provides;

/** Provides the shop screens' presenter factory. */
@Module
public final class RemoveAdsModule {

    @Provides
    PresenterFactory<RemoveAdsPresenter> providePresenterFactory() {
        return new PresenterFactory<RemoveAdsPresenter>() {
            @Override
            public RemoveAdsPresenter create() {
                // Each create call builds a new presenter with no view attached.
                return new RemoveAdsPresenter();
            }
        };
    }
}
