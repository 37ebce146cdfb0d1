/*
 * PresenterFactory whose create builds a new GroupListener around the stored Loader on each call.
 */
package app.core;

public final class DelegateFactory
        implements PresenterFactory
{
    private ConfigHolder2 holder;
    private Loader source;

    public DelegateFactory(ConfigHolder2 holder, Loader source)
    {
        this.holder = holder;
        this.source = source;
    }

    @Override
    public final Component create()
    {
        return new GroupListener(this.source);
    }
}
