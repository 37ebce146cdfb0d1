/*
 * Single-method contract for setting a MeasureFragment's injected dependencies.
 */
package app.core;

import com.garteno.heartrate.view.impl.MeasureFragment;

/** Fills MeasureFragment's injected fields. */
public interface MeasureFragmentMembersInjector {
    void injectMembers(MeasureFragment fragment);
}
