/*
 * Base for menu items that supply their own action view. Subclasses must implement createView, and
 * createItemView falls back to it. The remaining hooks default to a plain visible item with no
 * submenu, nesting or overflow. The host registers listeners through the setters, and reset
 * detaches them.
 */
package app.core;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public abstract class MenuActionProvider {

    private final Context context;
    private VisibilityListener visibilityCallback;
    private SubUiListener subUiListener;

    public MenuActionProvider(Context context) {
        this.context = context;
    }

    public abstract View createView();

    /**
     * Ignores the menu item, so every item gets the same kind of view unless a subclass overrides
     * this.
     */
    public View createItemView(MenuItem menuItem) {
        return createView();
    }

    public boolean hasSubMenu() {
        return false;
    }

    public void prepareSubMenu(SubMenu subMenu) {
    }

    public boolean isVisible() {
        return true;
    }

    /**
     * If no listener is registered the change is dropped silently.
     */
    public void notifyVisibilityChanged(boolean isVisible) {
        if (visibilityCallback != null) {
            visibilityCallback.onVisibilityChanged(isVisible);
        }
    }

    public void setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityCallback = visibilityListener;
    }

    public void setSubUiListener(SubUiListener subUiListener) {
        this.subUiListener = subUiListener;
    }

    /**
     * Clears both listeners so the provider holds no reference to its previous host.
     */
    public void reset() {
        this.subUiListener = null;
        this.visibilityCallback = null;
    }

    public boolean isNested() {
        return false;
    }

    public boolean hasOverflow() {
        return false;
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    public interface SubUiListener {
        void onSubUiDismissed();
    }
}
