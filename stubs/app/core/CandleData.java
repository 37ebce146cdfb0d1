// Stand-in for the charting library's candle chart data: the x labels of the slots and the candle data sets.
package app.core;

import java.util.ArrayList;
import java.util.List;

public class CandleData {
    public final List<String> xLabels;
    public final List<CandleDataSet> dataSets = new ArrayList<>();

    public CandleData(List<String> xLabels, List<CandleDataSet> dataSets) {
        this.xLabels = xLabels != null ? xLabels : new ArrayList<String>();
        if (dataSets != null) {
            this.dataSets.addAll(dataSets);
        }
    }
}
