package app.core;

/**
 * Holds one view's presenter: creates it on attach and hands it to the view.
 */
public abstract class PresenterHolder<P> {
    public boolean retain;
    public boolean bindOnStart = true;
    public boolean autoRestore = true;
    PresenterCallbacks callbacks;
    P presenter;

    /** Creates the presenter once and hands it to the view. */
    public final void attach() {
        if (presenter == null) {
            presenter = createPresenter();
        }
        callbacks.setPresenter(presenter);
    }

    /** Drops the presenter, unless it is retained. */
    public final void detach() {
        if (!retain) {
            presenter = null;
            callbacks.releasePresenter();
        }
    }

    protected abstract P createPresenter();
}
