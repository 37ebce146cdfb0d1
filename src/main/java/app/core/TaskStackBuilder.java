/*
 * Collects Intents for a back stack. addParentStack walks an activity's parent chain through
 * IntentResolver, inserting each parent at the index where the walk began, so the farthest
 * ancestor ends up first. The static block picks an implementation by SDK level but keeps no
 * reference to it.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Iterator;

public final class TaskStackBuilder implements Iterable<Intent> {
    public final Context mSourceContext;
    public final ArrayList<Intent> mIntents = new ArrayList<Intent>();

    static class TaskStackBuilderBaseImpl {
    }

    static final class TaskStackBuilderApi16Impl extends TaskStackBuilderBaseImpl {
    }

    static {
        if (Build.VERSION.SDK_INT >= 16) {
            new TaskStackBuilderApi16Impl();
        } else {
            new TaskStackBuilderBaseImpl();
        }
    }

    public interface ParentIntentSource {
        Intent getParentIntent();
    }

    private TaskStackBuilder(Context context) {
        mSourceContext = context;
    }

    public static TaskStackBuilder create(Context context) {
        return new TaskStackBuilder(context);
    }

    public TaskStackBuilder addParentStack(ComponentName sourceActivityName) {
        // Example: list [X], chain C→B→A; B is inserted at 1 giving [X,B], then A at 1 giving
        // [X,A,B].
        final int insertAt = mIntents.size();
        try {
            Intent parent = IntentResolver.resolveParent(mSourceContext, sourceActivityName);
            while (parent != null) {
                mIntents.add(insertAt, parent);
                parent = IntentResolver.resolveParent(mSourceContext, parent.getComponent());
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A component that cannot be resolved becomes an IllegalArgumentException; parents
            // added before the failure stay in the list.
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    @Override
    @Deprecated
    public Iterator<Intent> iterator() {
        return mIntents.iterator();
    }
}
