package app.core;

import com.garteno.heartrate.view.impl.HelpFragment;

/** Fills HelpFragment's injected fields. */
public interface HelpComponent {
    void inject(HelpFragment instance);
}
