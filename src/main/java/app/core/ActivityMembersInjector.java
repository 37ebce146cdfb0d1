package app.core;

import com.garteno.heartrate.view.impl.MainActivity;

/** Fills MainActivity's injected fields. */
public interface ActivityMembersInjector {
    void injectMembers(MainActivity activity);
}
