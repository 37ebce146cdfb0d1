/*
 * Declares the one injection entry point that fills in an AboutActivity instance.
 */
package app.core;

import com.garteno.heartrate.view.impl.AboutActivity;

public interface AboutMembersInjector {
    void inject(AboutActivity instance);
}
