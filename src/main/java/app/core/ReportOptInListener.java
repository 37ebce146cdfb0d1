/*
 * When onConfirmed fires, saves always_send_reports_opt_in as true through the helper's preference
 * store.
 */
package app.core;

final class ReportOptInListener implements ReportPrompt.OptInCallback {
	private CrashHandler.CrashHelper helper;
	ReportOptInListener(CrashHandler.CrashHelper helper){this.helper = helper;}
	@Override
	public final void onConfirmed() {
		helper.preferences.store.save(helper.preferences.store.edit().putBoolean("always_send_reports_opt_in",true));
	}
}
