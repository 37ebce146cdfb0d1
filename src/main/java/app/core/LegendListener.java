package app.core;

/**
 * Adds a label callback to the Presenter2 contract for LegendModel.
 */
public interface LegendListener extends Presenter<HistoryView> {
  
	void onLegendChanged(String label);
}
