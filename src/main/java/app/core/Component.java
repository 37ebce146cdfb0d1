package app.core;

/**
 * Base of the presenters: keeps the attached view between attach and release.
 */
public abstract class Component<V> implements Presenter<V> {
    protected V view;

    @Override
    public void attach(V view) {
        this.view = view;
    }

    @Override
    public void restore(boolean firstStart) {
    }

    @Override
    public void unbind() {
    }

    @Override
    public void release() {
        this.view = null;
    }
}
