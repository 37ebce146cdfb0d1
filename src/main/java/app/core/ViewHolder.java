/*
 * Holds view flags and an extras Bundle; attachView is an empty hook that a subclass can override.
 */
package app.core;

import android.os.Bundle;
import android.view.View;

@Keep2
public class ViewHolder {
    public boolean keepScreenOn;
    public boolean visible;
    public Bundle extras = new Bundle();

    public void attachView(View view) {
    }
}
