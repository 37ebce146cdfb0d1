// Stand-in for the support library's expanded action item that the toolbar's collapse button collapses.
package app.core;

public interface ActionMenuView {
    void collapseActionView();
}
