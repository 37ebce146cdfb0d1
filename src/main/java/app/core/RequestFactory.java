/*
 * Each create call returns a new Request built around the ParcelReader passed to the constructor.
 */
package app.core;

public final class RequestFactory implements PresenterFactory {
	private ActivityModuleImpl settings;
	private ParcelReader executor;
	public RequestFactory(ActivityModuleImpl settings, ParcelReader executor){
		this.settings = settings;
		this.executor = executor;
	}
	@Override
	public final Component create(){
		return new Request(executor);
	}
}
