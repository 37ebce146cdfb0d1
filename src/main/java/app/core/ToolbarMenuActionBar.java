/*
 * Action bar built on a toolbar: it wraps the toolbar in a ToolbarWrapper, routes the window
 * callback through WindowCallbackWrapper, and forwards title, navigation icon, display options and
 * overflow menu calls to the wrapper. The menu is wired lazily, since the first getMenu call
 * installs PanelMenuCallback and MenuCallback, and the first successful onPreparePanel marks the
 * wrapper's menu as prepared. invalidateOptionsMenu posts hideMenuTask on the toolbar view, and
 * onDestroy removes any pending post.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;

final class ToolbarMenuActionBar extends BaseActionBar {
    /**
     * Set by the first onPreparePanel that returns true and never reset here.
     */
    boolean menuPrepared;
    private boolean menuEnabled;
    /**
     * Guards getMenu so the menu callbacks are installed only once.
     */
    private boolean menuInitialized;
    private ArrayList<Object> menuItemsCache;
    /**
     * A single instance, so the same Runnable can be removed before reposting and again in
     * onDestroy.
     */
    private final Runnable hideMenuTask;
    private final AppToolbar.OnMenuItemClickListener menuItemListener;
    ToolbarWrapper toolbarWrapper;
    WindowCallbackWrapper windowCallback;

    ToolbarMenuActionBar(AppToolbar toolbar, CharSequence title, Window.Callback windowCallback) {
        this.menuItemsCache = new ArrayList<>();
        this.hideMenuTask = new HideMenuTask(this);
        this.menuItemListener = new ToolbarMenuItemListener(this);
        this.toolbarWrapper = new ToolbarWrapper(toolbar, false);
        this.windowCallback = new WindowCallbackWrapper(windowCallback);
        // The wrapper gets the wrapping callback rather than the raw one, so panel preparation
        // passes through WindowCallbackWrapper.
        this.toolbarWrapper.setWindowCallback(this.windowCallback);
        // Menu item clicks from the toolbar go to ToolbarMenuItemListener, which is created with
        // this bar.
        toolbar.setOnMenuItemClickListener(this.menuItemListener);
        this.toolbarWrapper.setWindowTitle(title);
    }

    @Override
    public final Context getThemedContext() {
        return this.toolbarWrapper.getContext();
    }

    @Override
    public final void setHomeAsUpIndicator(Drawable drawable) {
        this.toolbarWrapper.setNavigationIcon(drawable);
    }

    @Override
    public final void setHomeButtonEnabled(boolean showHomeAsUpIndicator) {
    }

    @Override
    public final void setHomeAsUpIndicatorRes(int resId) {
        this.toolbarWrapper.setNavigationIconRes(resId);
    }

    @Override
    public final void setShowHideAnimationEnabled(boolean collapse) {
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void setWindowTitle(CharSequence title) {
        this.toolbarWrapper.setWindowTitle(title);
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public final void applyDefaultDisplayOptions() {
        // 14 is 2|4|8, so it includes the home-as-up bit 4 that setDisplayHomeAsUpEnabled toggles.
        this.toolbarWrapper.setDisplayOptions(14);
    }

    @Override
    public final void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        // With options 14 and showHomeAsUp false the result is (0 & 4) | (14 & ~4) = 10; with true
        // it is 14 again.
        int i = 4;
        int i2 = this.toolbarWrapper.getDisplayOptions();
        if (!showHomeAsUp) {
            i = 0;
        }
        // Only the home-as-up bit (4) changes; the other options are kept
        this.toolbarWrapper.setDisplayOptions((i & 4) | (~4 & i2));
    }

    @Override
    public final int getDisplayOptions() {
        return this.toolbarWrapper.getDisplayOptions();
    }

    @Override
    public final boolean openOptionsMenu() {
        return this.toolbarWrapper.showOverflowMenu();
    }

    @Override
    public final boolean closeOptionsMenu() {
        return this.toolbarWrapper.hideOverflowMenu();
    }

    @Override
    public final boolean invalidateOptionsMenu() {
        // Removing first leaves at most one pending post, so repeated invalidations before the
        // next animation frame run the task once.
        this.toolbarWrapper.getViewGroup().removeCallbacks(this.hideMenuTask);
        InsetsHost.postOnAnimation(this.toolbarWrapper.getViewGroup(), this.hideMenuTask);
        // Reports true at once, even though the posted task runs later.
        return true;
    }

    @Override
    public final boolean collapseActionView() {
        // When no action view is expanded, nothing is collapsed and false is returned.
        if (!this.toolbarWrapper.hasExpandedActionView()) {
            return false;
        }
        this.toolbarWrapper.collapseActionView();
        return true;
    }

    @Override
    public final boolean onMenuKeyEvent(KeyEvent event) {
        // Any action other than key up is consumed with no effect; only the release opens the
        // overflow menu, and true is returned either way.
        if (event.getAction() != KeyEvent.ACTION_UP) {
            return true;
        }
        toolbarWrapper.showOverflowMenu();
        return true;
    }

    @Override
    public final boolean onKeyShortcut(int keyCode, KeyEvent event) {
        // On first use getMenu also installs the menu callbacks as a side effect.
        Menu menu = getMenu();
        if (menu != null) {
            int deviceId;
            if (event != null) {
                deviceId = event.getDeviceId();
            } else {
                // Without an event, the virtual keyboard's key map decides the mode.
                deviceId = KeyCharacterMap.VIRTUAL_KEYBOARD;
            }
            // Qwerty mode is on unless the device keyboard is numeric, so shortcuts match letter
            // keys on full keyboards and numeric keys on keypads.
            menu.setQwertyMode(KeyCharacterMap.load(deviceId).getKeyboardType() != KeyCharacterMap.NUMERIC);
            return menu.performShortcut(keyCode, event, 0);
        }
        // With no menu available the shortcut is not handled.
        return false;
    }

    @Override
    final void onDestroy() {
        toolbarWrapper.getViewGroup().removeCallbacks(hideMenuTask);
    }

    @Override
    public final void dispatchMenuVisibilityChanged(boolean isEnabled) {
        // Calls that repeat the current value return early, so only real changes go further.
        if (isEnabled == this.menuEnabled) {
            return;
        }
        this.menuEnabled = isEnabled;
        int size = menuItemsCache.size();
        for (int i = 0; i < size; i++) {
            menuItemsCache.get(i);
        }
    }

    final AppMenu getMenu() {
        // The first call installs the callbacks; later calls only return the wrapper's menu.
        if (!this.menuInitialized) {
            toolbarWrapper.setMenuCallbacks(new PanelMenuCallback(), new MenuCallback());
            menuInitialized = true;
        }
        return toolbarWrapper.getMenu();
    }

    /**
     * Menu callback that leaves item selection unhandled and reports mode changes to the window
     * callback as panel open or close events.
     */
    public final class MenuCallback implements AppMenu.Callback {
        MenuCallback() {
        }

        @Override
        public final boolean onMenuItemSelected(AppMenu sourceMenu, MenuItem item) {
            return false;
        }

        @Override
        public final void onMenuModeChange(AppMenu sourceMenu) {
            // Uses feature id 108: if the overflow is showing, the panel is reported closed;
            // otherwise it is reported opened only when onPreparePanel for feature 0 with a null
            // view returns true.
            if (ToolbarMenuActionBar.this.windowCallback != null) {
                if (toolbarWrapper.isOverflowMenuShowing()) {
                    windowCallback.onPanelClosed(108, sourceMenu);
                } else if (windowCallback.onPreparePanel(0, null, sourceMenu)) {
                    windowCallback.onMenuOpened(108, sourceMenu);
                }
            }
        }
    }

    /**
     * Presenter callback that reports submenu opening and menu closing to the window callback.
     */
    public final class PanelMenuCallback implements AppMenuPresenter.Callback {
        private boolean handling;

        PanelMenuCallback() {
        }

        @Override
        public final boolean onOpenSubMenu(AppMenu subMenu) {
            // Without a window callback the submenu open is declined.
            if (windowCallback == null) {
                return false;
            }
            windowCallback.onMenuOpened(108, subMenu);
            return true;
        }

        @Override
        public final void onCloseMenu(AppMenu menu, boolean allMenusAreClosing) {
            // The handling flag makes any nested call that arrives while popups are being
            // dismissed or the panel close is reported return without effect.
            if (!handling) {
                this.handling = true;
                toolbarWrapper.dismissPopupMenus();
                if (ToolbarMenuActionBar.this.windowCallback != null) {
                    ToolbarMenuActionBar.this.windowCallback.onPanelClosed(108, menu);
                }
                handling = false;
            }
        }
    }

    /**
     * Window callback wrapper that marks the menu prepared on the first successful preparation and
     * supplies an empty view for feature 0 panels.
     */
    final class WindowCallbackWrapper extends WindowCallbackBase {
        WindowCallbackWrapper(Window.Callback callback) {
            super(callback);
        }

        @Override
        public final boolean onPreparePanel(int featureId, View view, Menu menu) {
            boolean result = super.onPreparePanel(featureId, view, menu);
            // Only the first true result reaches setMenuPrepared; later results pass through
            // unchanged.
            if (result && !ToolbarMenuActionBar.this.menuPrepared) {
                ToolbarMenuActionBar.this.toolbarWrapper.setMenuPrepared();
                ToolbarMenuActionBar.this.menuPrepared = true;
            }
            return result;
        }

        @Override
        public final View onCreatePanelView(int featureId) {
            // Feature 0 gets a plain empty View built from the toolbar's context, and every other
            // feature goes to the wrapped callback.
            if (featureId == 0) {
                return new View(ToolbarMenuActionBar.this.toolbarWrapper.getContext());
            }
            return super.onCreatePanelView(featureId);
        }
    }
}
