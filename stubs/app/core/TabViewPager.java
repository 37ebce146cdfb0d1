// Stand-in for the view-pager library's ViewPager: one frame per page, only the current page shown (no swiping).
package app.core;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class TabViewPager extends FrameLayout {
    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    /** Told when another page becomes the current one; created by whoever adds first. */
    public List<OnPageChangeListener> pageChangeListeners;

    private PagerAdapterBase adapter;
    private int currentItem;
    private int offscreenPageLimit = 1;

    public TabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Pages farther than limit from the current one have their fragment detached. */
    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = Math.max(1, limit);
        populate();
    }

    public void setAdapter(PagerAdapterBase adapter) {
        if (this.adapter != null) {
            this.adapter.viewPagerObserver = null;
        }
        this.adapter = adapter;
        adapter.viewPagerObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                populate();
            }
        };
        populate();
    }

    PagerAdapterBase getAdapter() {
        return adapter;
    }

    int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        int count = adapter == null ? 0 : adapter.getCount();
        if (count > 0) {
            item = Math.max(0, Math.min(item, count - 1));
        }
        boolean changed = item != currentItem;
        currentItem = item;
        populate();
        if (changed && pageChangeListeners != null) {
            for (OnPageChangeListener listener : new ArrayList<>(pageChangeListeners)) {
                listener.onPageSelected(item);
            }
        }
    }

    /** Makes a frame for each page, puts the pages near the current one in, shows the current. */
    private void populate() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        while (getChildCount() < count) {
            FrameLayout frame = new FrameLayout(getContext());
            frame.setId(View.generateViewId());
            addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < getChildCount(); i++) {
            FrameLayout frame = (FrameLayout) getChildAt(i);
            if (i < count) {
                adapter.setPageAttached(getId(), frame, i, Math.abs(i - currentItem) <= offscreenPageLimit);
                // As the library's pager does: only the current page is visible to the user.
                adapter.getItem(i).setUserVisibleHint(i == currentItem);
            }
            frame.setVisibility(i == currentItem && i < count ? VISIBLE : GONE);
        }
    }
}
