/*
 * Fills a MeasureFragment's fields from the app component and from a module that holds the
 * heart-rate source. The component's data manager is checked first, and the module's heart-rate
 * source is checked only at the end.
 */
package app.core;

import com.garteno.heartrate.data.dsp.HeartRateSourceImpl;
import com.garteno.heartrate.view.impl.MeasureFragment;

public final class MeasureFragmentInjector implements MeasureFragmentMembersInjector {
	private final AppComponent2 component;
	private final ScrollStateHolder module;
	
	private MeasureFragmentInjector(ScrollStateHolder module, AppComponent2 component) {
		this.component = component;
		this.module = module;
	}
	
	public static final class Builder {
		public ScrollStateHolder module;
		public AppComponent2 component;
		
		public Builder(byte marker) {
			this();
		}
		
		private Builder() {}
	}
	
	@Override
	public final void injectMembers(MeasureFragment fragment) {
		PromoModel.DataManager dataManager = this.component.getDataManager();
		if (dataManager == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable component method");
		} else {
			fragment.dataManager = (PromoModel.DataManager) dataManager;
			fragment.prefManager = (PromoModel.PrefManager) this.component.getPrefManager();
			fragment.settingsHelper = (SettingsHelper) this.component.getUtils();
			// The factory's snapshot state receives the source before it is null-checked below.
			fragment.presenterFactory = new ViewFactory(module, new SnapshotStateImpl(module.heartRateSource));
			HeartRateSourceImpl heartRateSource = this.module.heartRateSource;
			// By this point four fields are already assigned, so a null source throws after the
			// fragment is partly injected.
			if (heartRateSource == null) {
				throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
			} else {
				fragment.heartRateSource = heartRateSource;
			}
		}
	}
	
	/**
	 * The byte marker is ignored; this only forwards to the private constructor.
	 */
	public MeasureFragmentInjector(ScrollStateHolder module, AppComponent2 component, byte marker) {
		this(module, component);
	}
}
