/*
 * Contract for an object that drives a Toolbar: it covers menu and overflow popups, expanded
 * action views, display options, icon, logo and title, visibility and its animation, navigation
 * mode, background, saved hierarchy state, and the wiring of menu and window callbacks, and it
 * exposes the underlying Toolbar, its menu and its Context.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.Window;

public interface ToolbarWrapper {
    ViewPropertyAnimatorCompat animateVisibility(int i, long j);

    boolean canShowOverflowMenu();

    void collapseActionView();

    void dismissMenu();

    void dismissPopupMenus();

    int getDisplayOptions();

    Context getContext();

    Toolbar getToolbarHolder();

    ToolbarMenu getToolbarMenu();

    boolean hasExpandedActionView();

    boolean hasExpandedMenu();

    boolean hasIcon();

    boolean hasOverflowMenu();

    void hideOverflowMenu();

    void preparePanelMenu(Menu menu, MenuPresenter.Callback callback);

    void saveHierarchyState();

    void setBackgroundDrawable(Drawable drawable);

    void setDisplayOptions(int i);

    void setIcon(int i);

    void setLogo(int i);

    void setLogoDrawable(Drawable drawable);

    void setMenuCallbacks(ToolbarMenuActionBar.PanelMenuCallback panelMenuCallback, ToolbarMenuActionBar.MenuCallback menuCallback);

    void setNavigationMode(int i);

    void setTitle(CharSequence charSequence);

    void setVisibility(int i);

    void setWindowCallback(Window.Callback callback);

    boolean showOverflowMenu();
}
