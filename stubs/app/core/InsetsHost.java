// Stand-in for the support library's ViewCompat clip-bounds calls, through the framework View.
package app.core;

import android.graphics.Rect;
import android.view.View;

final class InsetsHost {
    private InsetsHost() {
    }

    static Rect getClipBounds(View view) {
        return view.getClipBounds();
    }

    static void setClipBounds(View view, Rect bounds) {
        view.setClipBounds(bounds);
    }
}
