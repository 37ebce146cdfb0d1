/*
 * Timer task that posts a stop-measure event on the default event bus each time it fires.
 */
package app.core;

import org.greenrobot.eventbus.EventBus;

import java.util.TimerTask;

final class StopMeasureTask extends TimerTask {

	private RateAppPrompt measurement;

	StopMeasureTask(RateAppPrompt m) {
		super();
		measurement = m;
	}

	@Override
	public final void run() {
		EventBus.getDefault().post(new MessageEvent("STOP_MEASURE", -1));
	}
	
}
