package app.core;

import android.view.ViewTreeObserver;

/**
 * On each global layout pass, and only while the owner's controller is active, it deactivates the
 * controller if the owner is no longer shown. Otherwise it refreshes the controller and tells the
 * optional callback that the layout changed.
 */
final class LayoutVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AccessibilityHost owner;

    LayoutVisibilityListener(AccessibilityHost owner) {
        this.owner = owner;
    }

    public final void onGlobalLayout() {
        if (this.owner.getController().isActive()) {
            if (!this.owner.isShown()) {
                this.owner.getController().deactivate();
                return;
            }
            this.owner.getController().refresh();
            if (this.owner.callback != null) {
                this.owner.callback.onLayoutChanged(true);
            }
        }
    }
}
