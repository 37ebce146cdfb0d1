/*
 * Adapts ItemContainer's ViewGroup operations to ChildHelper.ChildCallbacks, forwarding child
 * count, lookup, add and remove to the host. Attach and detach also keep bit 0x100 in each child's
 * ItemHolder flags, checked together with bit 0x80. A call that does not match the holder's state
 * throws IllegalArgumentException with the host's debug info. Views without a holder skip the
 * check and go straight to the host.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

final class ChildViewManager implements ChildHelper.ChildCallbacks {

    final ItemContainer host;

    ChildViewManager(ItemContainer host) {

        this.host = host;
    }

    @Override
    public final int getChildCount() {

        return host.getChildCount();
    }

    @Override
    public final void addChildView(View child, int index) {

        host.addView(child, index);

        ItemContainer.getHolder(child);
    }

    @Override
    public final int indexOfChild(View child) {

        return host.indexOfChild(child);
    }

    @Override
    public final void removeChildAt(int index) {

        // Any running animation on the child is cleared before the view is removed.
        View child = host.getChildAt(index);

        if (child != null) {

            if (child != null) {
                child.getLayoutParams();
            }

            child.clearAnimation();
        }

        host.removeViewAt(index);
    }

    @Override
    public final View getChildAt(int offset) {

        return host.getChildAt(offset);
    }

    @Override
    public final void removeAllChildren() {

        // The count is read once before the loop, and every child is visited before removeAllViews
        // clears them in one call.
        int count = host.getChildCount();

        for (int i = 0; i < count; ++i) {

            View child = host.getChildAt(i);

            if (child != null) {
                child.getLayoutParams();
            }

            child.clearAnimation();
        }

        host.removeAllViews();
    }

    @Override
    public final ItemContainer.ItemHolder getItemHolder(View view) {

        return ItemContainer.getHolder(view);
    }

    @Override
    public final void attachChild(View child, int index, ViewGroup.LayoutParams layoutParams) {

        ItemContainer.ItemHolder itemHolder = ItemContainer.getHolder(child);

        if (itemHolder != null) {

            // Attach needs bit 0x100 or bit 0x80 set. Flags 0x100 pass and become 0. Flags 0x80
            // pass and stay 0x80. Flags 0 throw.
            if (((itemHolder.flags & 0x100) == 0) && ((itemHolder.flags & 0x80) == 0)) {

                throw new IllegalArgumentException("Called attach on a child which is not detached: " + itemHolder + host.getDebugInfo());
            }

            itemHolder.flags &= ~0x100;
        }

        host.attachViewToParent(child, index, layoutParams);
    }

    @Override
    public final void detachChild(int index) {

        View view = host.getChildAt(index);

        if (view != null) {

            ItemContainer.ItemHolder itemHolder = ItemContainer.getHolder(view);

            if (itemHolder != null) {

                // Detach throws only when 0x100 is set and 0x80 is clear. Flags 0 become 0x100.
                // Flags 0x180 pass and stay 0x180. Flags 0x100 throw.
                if (((itemHolder.flags & 0x100) != 0) && ((itemHolder.flags & 0x80) == 0)) {

                    throw new IllegalArgumentException("called detach on an already detached child " + itemHolder + host.getDebugInfo());
                }

                itemHolder.flags |= 0x100;
            }
        }

        host.detachViewFromParent(index);
    }

    @Override
    public final void dispatchAttached(View child) {

        ItemContainer.ItemHolder itemHolder = ItemContainer.getHolder(child);

        if (itemHolder != null) {

            // Passes the attach notice to the holder's static dispatcher along with the host.
            ItemContainer.ItemHolder.dispatchAttached(itemHolder, host);


        }
    }

    @Override
    public final void dispatchDetached(View child) {

        ItemContainer.ItemHolder holder = ItemContainer.getHolder(child);

        if (holder != null) {

            ItemContainer.ItemHolder.dispatchDetached(holder, host);


        }
    }
}
