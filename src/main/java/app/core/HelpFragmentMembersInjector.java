/*
 * Fills the dependency fields of a HelpFragment. inject copies the preference manager from the
 * AppComponent2 and builds a new help presenter factory from the stored PresenterModule and a
 * fresh Registry. The nested Builder only holds a module and a component in public fields.
 */
package app.core;

import com.garteno.heartrate.view.impl.HelpFragment;

public final class HelpFragmentMembersInjector implements HelpComponent {

    // The byte parameter is ignored.
    public HelpFragmentMembersInjector(PresenterModule module, AppComponent2 component, byte unused) {
        this(module, component);
    }

    private HelpFragmentMembersInjector(PresenterModule module,
                                          AppComponent2 component) {
        this.component = component;
        this.module = module;
    }

    private final PresenterModule module;
    private final AppComponent2 component;

    @Override
    public void inject(HelpFragment instance) {
        instance.mPrefManager = component.getPrefManager();
        // Each call creates a new empty registry, so fragments injected separately do not get the
        // same registry object.
        instance.mPresenterFactory = new HelpPresenterFactory(module, new Registry<>());
    }

    /** A builder for {@link HelpFragmentMembersInjector}. */
    public static final class Builder {
        public PresenterModule module;
        public AppComponent2 component;

        // The byte parameter is ignored.
        public Builder(byte unused) {
            this();
        }

        private Builder() {}
    }

}
