// Stand-in for ButterKnife's internal Utils: the view lookup that the generated bindings call.
package app.core;

import android.content.res.Resources;
import android.view.View;

public final class Utils {
    private Utils() {
    }

    /**
     * Finds view id under source as a cls; a missing view or one of another class throws, and
     * the message names the field (who) it was meant for.
     */
    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        View view = source.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("Required view '" + idName(source, id) + "' for " + who + " was not found.");
        }
        if (!cls.isInstance(view)) {
            throw new IllegalStateException("View '" + idName(source, id) + "' for " + who + " is a "
                    + view.getClass().getName() + ", not a " + cls.getName() + ".");
        }
        return cls.cast(view);
    }

    private static String idName(View source, int id) {
        try {
            return source.getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return "0x" + Integer.toHexString(id);
        }
    }
}
