package app.core;

import com.garteno.heartrate.view.impl.ResultFragment;

/** Fills the result dialog's injected fields. */
public interface FragmentMembersInjector {
    void injectMembers(ResultFragment fragment);
}
