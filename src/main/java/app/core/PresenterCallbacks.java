package app.core;

/** A view that a PresenterHolder hands its presenter to. */
public interface PresenterCallbacks {
    void setPresenter(Object presenter);

    PresenterHolder createPresenterHolder();

    void releasePresenter();
}
