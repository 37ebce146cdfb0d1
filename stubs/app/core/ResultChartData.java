// Stand-in for the charting library's line chart data, under the name the result screen uses.
package app.core;

import java.util.List;

public class ResultChartData extends LineData {
    public ResultChartData(List<? extends LineDataSet> dataSets) {
        super(dataSets);
    }
}
