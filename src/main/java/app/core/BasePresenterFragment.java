package app.core;

/**
 * Presenter fragment whose subclass injects itself through injectComponent.
 */
public abstract class BasePresenterFragment<P extends Presenter<V>, V> extends BaseFragment<P, V> {

    protected abstract void injectComponent(AppComponent appComponent);

    @Override
    protected final void inject(AppComponent component) {
        injectComponent(component);
    }
}
