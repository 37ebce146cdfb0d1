package app.core;

public final class DelegateFactory
        implements PresenterFactory
{
    private ConfigHolder2 holder;
    private ItemSource source;

    public DelegateFactory(ConfigHolder2 holder, ItemSource source)
    {
        this.holder = holder;
        this.source = source;
    }

    @Override
    public final Component create()
    {
        // Each call builds a new GroupListener over the same item source.
        return new GroupListener(this.source);
    }
}
