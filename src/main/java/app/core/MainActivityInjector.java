/*
 * Fills a MainActivity's dependency fields from an app component and a value-holding module. Only
 * the data manager is null-checked, and that check runs before any field is written, so a null
 * data manager leaves the activity untouched.
 */
package app.core;

import com.garteno.heartrate.view.impl.MainActivity;

public final class MainActivityInjector implements ActivityMembersInjector {
	private final AppComponent2 component;
	private final ValueHolder module;
	
	private MainActivityInjector(ValueHolder module, AppComponent2 component) {
		this.component = component;
		this.module = module;
	}
	
	public static final class Builder {
		public ValueHolder module;
		public AppComponent2 component;
		
		public Builder(byte marker) {
			this();
		}
		
		private Builder() {
		}
	}
	
	@Override
	public final void injectMembers(MainActivity activity) {
		PromoModel.DataManager dataManager = this.component.getDataManager();
		if (dataManager == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable component method");
		} else {
			activity.mDataManager = (PromoModel.DataManager) dataManager;
			activity.mPrefManager = (PromoModel.PrefManager) this.component.getPrefManager();
			activity.mUtils = (SettingsHelper) this.component.getUtils();
			// A new presenter factory and starter are built on every injection, with the starter
			// wrapping the module's value.
			activity.mPresenterFactory = new MainPresenterFactory(module, new AsyncStarter(module.value));
		}
	}
	
	/**
	 * The byte marker is ignored; the call just forwards to the private constructor.
	 */
	public MainActivityInjector(ValueHolder module, AppComponent2 component, byte marker) {
		this(module, component);
	}
}
