// Stand-in for appcompat's list host that is told which item was picked.
package app.core;

interface ItemClickHost {
    void onItemSelected(int position);
}
