/*
 * Fills a ResultFragment's dependency fields from the app component and a module holder. The data
 * manager is null-checked before anything is assigned, while the preference manager and helper are
 * cast and assigned without a check.
 */
package app.core;

import com.garteno.heartrate.view.impl.ResultFragment;

public final class ResultFragmentInjector implements FragmentMembersInjector {
	private final AppComponent2 component;
	private final ModuleHolder module;
	
	private ResultFragmentInjector(ModuleHolder module, AppComponent2 component) {
		this.component = component;
		this.module = module;
	}
	
	public static final class Builder {
		public ModuleHolder module;
		public AppComponent2 component;
		
		public Builder(byte marker) {
			this();
		}
		
		private Builder() {
		}
	}
	
	@Override
	public final void injectMembers(ResultFragment fragment) {
		PromoModel.DataManager dataManager = this.component.getDataManager();
		if (dataManager == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable component method");
		} else {
			fragment.mDataManager = (PromoModel.DataManager) dataManager;
			fragment.mPrefManager = (PromoModel.PrefManager) this.component.getPrefManager();
			fragment.mUtils = (SettingsHelper) this.component.getUtils();
			// Each injection creates a new presenter factory with fresh dependencies, so fragments
			// never share one.
			fragment.mPresenterFactory = new ResultPresenterFactory(module, new PresenterDependencies());
		}
	}
	
	/**
	 * The byte marker is ignored; this only forwards to the private constructor.
	 */
	public ResultFragmentInjector(ModuleHolder module, AppComponent2 component, byte marker) {
		this(module, component);
	}
}
