package app.core;

import java.util.TimerTask;

final class StopMeasureTask extends TimerTask {

	private RateAppPrompt measurement;

	StopMeasureTask(RateAppPrompt m) {
		super();
		measurement = m;
	}

	@Override
	public final void run() {
		EventHub.getDefault().post(new MessageEvent("STOP_MEASURE", -1));
	}
	
}
