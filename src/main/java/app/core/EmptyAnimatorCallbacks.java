/*
 * No-op AnimatorCallbacks, for callers or subclasses that need only some of the three events.
 */
package app.core;

import android.view.View;

public class EmptyAnimatorCallbacks implements AnimatorCallbacks {
    @Override
    public void onStart(View view) {
    }

    @Override
    public void onEnd(View view) {
    }

    @Override
    public void onCancel(View view) {
    }
}
