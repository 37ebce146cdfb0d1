package app.core;

/** Makes the result dialog's presenter. */
public final class ResultPresenterFactory implements PresenterFactory<ProtoParser> {
    private final ModuleHolder module;
    private final PresenterDependencies dependencies;

    public ResultPresenterFactory(ModuleHolder module, PresenterDependencies dependencies) {
        this.module = module;
        this.dependencies = dependencies;
    }

    @Override
    public ProtoParser create() {
        // The dialog calls no load on its presenter, so the presenter needs no context.
        return new ProtoParser(null);
    }
}
