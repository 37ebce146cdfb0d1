// Stand-in for the navigation-drawer library's drawer: a ListView panel over the activity's content, shown by the toolbar toggle and hidden by close().
package app.core;

import android.view.View;

public final class NavDrawer {
    public interface OnItemClickListener {
        void onItemClick(View view, int position, DrawerItem item);
    }

    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    /** The dimmed layer holding the panel; visible while the drawer is open. */
    private final View overlay;
    private final View panel;
    private final DrawerListener listener;

    NavDrawer(View overlay, View panel, DrawerListener listener) {
        this.overlay = overlay;
        this.panel = panel;
        this.listener = listener;
    }

    public boolean isOpen() {
        return overlay.getVisibility() == View.VISIBLE;
    }

    void open() {
        if (!isOpen()) {
            overlay.setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.onDrawerOpened(panel);
            }
        }
    }

    public void close() {
        if (isOpen()) {
            overlay.setVisibility(View.GONE);
            if (listener != null) {
                listener.onDrawerClosed(panel);
            }
        }
    }
}
