// Stand-in for the transitions library's view utilities: sets a view's bounds.
package app.core;

import android.view.View;

class ViewLayoutBase {
    public void layout(View view, int left, int top, int right, int bottom) {
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }
}
