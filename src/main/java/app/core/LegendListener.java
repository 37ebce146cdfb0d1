package app.core;

/**
 * The history tab's presenter: the Presenter contract plus the filter change (tag, time range or
 * search text).
 */
public interface LegendListener extends Presenter<HistoryView> {
  
	void onLegendChanged(String label);
}
