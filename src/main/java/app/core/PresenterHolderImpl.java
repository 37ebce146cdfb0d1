/*
 * Holder that delegates presenter creation to a PresenterFactory; PresenterHolder.attach calls
 * createPresenter only while no presenter is held.
 */
package app.core;

import android.app.Activity;

/**
 * Creates the presenter through the screen's factory.
 */
public final class PresenterHolderImpl<P> extends PresenterHolder<P> {
    final Activity host;
    private final PresenterFactory<P> factory;

    public PresenterHolderImpl(Activity host, PresenterFactory<P> factory) {
        this.host = host;
        this.factory = factory;
    }

    @Override
    protected final P createPresenter() {
        // Each call returns whatever the factory creates.
        return factory.create();
    }
}
