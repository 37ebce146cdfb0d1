/*
 * Relays a PopupWindow dismissal to its owner by calling onPopupDismissed, and does nothing else.
 */
package app.core;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final PopupOwner owner;

    PopupDismissListener(PopupOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        this.owner.onPopupDismissed();
    }
}
