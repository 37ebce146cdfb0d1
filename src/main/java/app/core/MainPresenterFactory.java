package app.core;

/**
 * Makes the main screen's presenter over the promo source's task starter.
 */
public final class MainPresenterFactory implements PresenterFactory<MainPresenter> {
    private final ValueHolder module;
    private final TaskStarter starter;

    public MainPresenterFactory(ValueHolder module, TaskStarter starter) {
        this.module = module;
        this.starter = starter;
    }

    @Override
    public final MainPresenter create() {
        return new MainPresenter(starter);
    }
}
