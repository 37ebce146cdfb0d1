// Stand-in for the charting library's combined chart data: candle data and line data over one row of x labels.
package app.core;

import java.util.List;

public class CombinedData extends LineData {
    public final List<String> xLabels;
    public CandleData candleData;

    public CombinedData(List<String> xLabels) {
        super(null);
        this.xLabels = xLabels;
    }

    public void setData(CandleData data) {
        candleData = data;
        calcMinMax();
    }

    /** Takes the line data's sets; the chart draws them as lines. */
    public void setData(LineData data) {
        entries.clear();
        if (data != null) {
            entries.addAll(data.entries);
        }
        calcMinMax();
    }

    /** Bounds over the line points and the candles. */
    @Override
    public void calcMinMax() {
        super.calcMinMax();
        boolean any = hasLinePoints();
        if (candleData == null) {
            return;
        }
        for (CandleDataSet set : candleData.dataSets) {
            for (CandleEntry e : set.entries) {
                float lo = Math.min(e.low, e.high);
                float hi = Math.max(e.low, e.high);
                if (!any) {
                    xMin = xMax = e.x;
                    yMin = lo;
                    yMax = hi;
                    any = true;
                    continue;
                }
                xMin = Math.min(xMin, e.x);
                xMax = Math.max(xMax, e.x);
                yMin = Math.min(yMin, lo);
                yMax = Math.max(yMax, hi);
            }
        }
    }

    @Override
    boolean hasPoints() {
        if (hasLinePoints()) {
            return true;
        }
        if (candleData != null) {
            for (CandleDataSet set : candleData.dataSets) {
                if (!set.entries.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean hasLinePoints() {
        return super.hasPoints();
    }
}
