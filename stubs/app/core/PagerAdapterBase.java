// Stand-in for the view-pager library's fragment pager adapter: each page is a framework fragment put into the pager's frame for it.
package app.core;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.widget.FrameLayout;

public abstract class PagerAdapterBase {
    /** Observers of changes other than the pager (the tab bar). */
    public final DataSetObservable observable = new DataSetObservable();
    /** The pager showing this adapter; told first about a change. */
    public DataSetObserver viewPagerObserver;

    private final FragmentManager fragmentManager;

    protected PagerAdapterBase(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract int getCount();

    public abstract Fragment getItem(int position);

    public abstract CharSequence getPageTitle(int position);

    /**
     * Adds page position's fragment into frame, or detaches it (its view goes, the fragment
     * stays). A fragment of an earlier activity restored under the same tag is removed.
     */
    final void setPageAttached(int pagerId, FrameLayout frame, int position, boolean attached) {
        Fragment fragment = getItem(position);
        String tag = "pager:" + pagerId + ":" + position;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment old = fragmentManager.findFragmentByTag(tag);
        if (old != null && old != fragment) {
            transaction.remove(old);
        }
        if (attached) {
            if (!fragment.isAdded()) {
                transaction.add(frame.getId(), fragment, tag);
            } else if (fragment.isDetached()) {
                transaction.attach(fragment);
            }
        } else if (fragment.isAdded() && !fragment.isDetached()) {
            transaction.detach(fragment);
        }
        if (!transaction.isEmpty()) {
            transaction.commitNowAllowingStateLoss();
        }
    }
}
