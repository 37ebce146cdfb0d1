/*
 * Runnable, posted by WindowBackgroundLoader, that sets the prepared drawable as the background of
 * the loader's host activity window.
 */
package app.core;

import android.graphics.drawable.BitmapDrawable;

final class WindowBackgroundSetter implements Runnable {

    private WindowBackgroundLoader owner;

    private BitmapDrawable drawable;


    WindowBackgroundSetter(WindowBackgroundLoader loader, BitmapDrawable drawable) {
        this.owner = loader;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        // Reaches the activity through the loader's host, so it touches the same window the loader
        // targeted.
        this.owner.host.activity.getWindow().setBackgroundDrawable(this.drawable);
    }

}
