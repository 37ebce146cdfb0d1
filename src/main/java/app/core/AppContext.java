/*
 * Holds the Application instance in a public final field so other code can share it.
 */
package app.core;

import android.app.Application;

public class AppContext {
	public final Application application;
	public AppContext(Application application){
		this.application = application;
	}
}
