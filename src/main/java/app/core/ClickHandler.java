/*
 * Handles a click on the ad view by enabling tracking on the shared event reporter, then notifying
 * the task's options if they are present.
 */
package app.core;

import android.view.View;

final class ClickHandler implements View.OnClickListener
{
	private EventReporter view;
	
	private AdViewTask task;
	
    @Override
    public final void onClick(View v)
    {
        this.view.trackingEnabled = true;
        if (task.options != null)
        {
            task.options.onClick();
        }
    }

    ClickHandler(AdViewTask adViewTask, EventReporter reporter)
    {
        task = adViewTask;
        view = reporter;
    }
}
