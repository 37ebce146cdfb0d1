// Stand-in for ButterKnife's internal Utils under the name the history-tab binding uses.
package app.core;

import android.view.View;

public final class BindingUtils {
    private BindingUtils() {
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }
}
