/*
 * Returns the one HelpPresenter kept in the registry: the first create() makes it and stores it
 * there, and every later call returns that same instance.
 */
package app.core;

/** Makes the help tab's presenter, once per registry. */
public final class HelpPresenterFactory implements PresenterFactory<HelpPresenter> {
    private final PresenterModule module;
    private final Registry<HelpPresenter> registry;

    public HelpPresenterFactory(PresenterModule module, Registry<HelpPresenter> registry) {
        this.module = module;
        this.registry = registry;
    }

    @Override
    public final HelpPresenter create() {
        if (registry.instance == null) {
            registry.instance = new HelpPresenter();
        }
        return registry.instance;
    }
}
