// Stand-in for the charting library's line chart data: the line data sets a LineChart draws.
package app.core;

import java.util.List;

public class LineData extends PlotData {
    public LineData(List<? extends LineDataSet> dataSets) {
        super(dataSets);
    }
}
