/*
 * Callback contract for animation lifecycle events, each reporting the animated view.
 */
package app.core;

import android.view.View;

public interface AnimatorCallbacks {
    void onStart(View view);
    void onEnd(View view);
    void onCancel(View view);
}
