/*
 * PresenterFactory whose create builds a new ViewComponent around the stored SnapshotState on each
 * call, so no two callers share a component.
 */
package app.core;

public final class ViewFactory
        implements PresenterFactory
{
    private ScrollStateHolder holder;
    private SnapshotState source;

    public ViewFactory(ScrollStateHolder holder, SnapshotState source)
    {
        this.holder = holder;
        this.source = source;
    }

    @Override
    public final Component create()
    {
        return new ViewComponent(this.source);
    }
}
