/*
 * Adapts the platform inset callback to one that works on the compat inset type, converting the
 * insets in both directions.
 */
package app.core;

import android.view.View;
import android.view.WindowInsets;

class InsetsListenerWrapper implements View.OnApplyWindowInsetsListener
{
	final InsetsHost.InsetsOwner owner;
	
	final InsetsDispatch.InsetsCallback callback;
	
	InsetsListenerWrapper(InsetsHost.InsetsOwner owner, InsetsDispatch.InsetsCallback callback)
	{
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public WindowInsets onApplyWindowInsets(View view, WindowInsets insets)
	{
		WindowInsetsCompat insetsCompat = WindowInsetsCompat.wrap(insets);
		// The callback's compat result is unwrapped back to the platform type, because the view
		// expects the platform insets as its return value.
		return (WindowInsets) WindowInsetsCompat.unwrap(callback.onApplyWindowInsets(view, insetsCompat));
	}
}
