// Stand-in for ButterKnife's internal Utils under the name the shop-screen binding uses.
package app.core;

import android.view.View;

public final class ViewLookup {
    private ViewLookup() {
    }

    public static <T> T requireViewAs(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }
}
