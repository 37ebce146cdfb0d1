/*
 * When the animation ends, hides the popup's container. It then dismisses the popup window, or
 * detaches the container's parent view if there is no window. Finally it empties the container and
 * clears and drops the callback.
 */
package app.core;

import android.view.View;

class PopupDismissListener2 extends EmptyAnimatorCallbacks {
    final Popup.Holder owner;

    PopupDismissListener2(Popup.Holder holder) {
        owner = holder;
    }

    @Override
    public void onEnd(View view) {
        owner.popup.container.setVisibility(View.GONE);
        if (owner.popup.popupWindow != null) {
            owner.popup.popupWindow.dismiss();
        } else if (owner.popup.container.getParent() instanceof View) {
            InsetsHost.detach((View) owner.popup.container.getParent());
        }
        owner.popup.container.removeAllViews();
        owner.popup.callback.clear(null);
        // Because the callback is set to null here, a second onEnd for the same popup would throw
        // at the clear call above.
        owner.popup.callback = null;
    }
}
