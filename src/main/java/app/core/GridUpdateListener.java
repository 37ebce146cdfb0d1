/*
 * Notified of item ranges removed, inserted or changed, each given by start position and count.
 */
package app.core;

public interface GridUpdateListener {

    void onItemRangeRemoved(int position, int count);

    void onItemRangeInserted(int position, int count);

    void onItemChanged(int position, int count, Object object);
}
