// Stand-in for the charting library's candle data set: the slots of one bar series and how they are drawn.
package app.core;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class CandleDataSet {
    public final List<CandleEntry> entries;
    public final String label;

    int color = Color.rgb(140, 234, 255);
    int shadowColor = Color.DKGRAY;
    /** Share of a slot left free beside the body, 0 to 1. */
    float barSpace = 0.1f;

    public CandleDataSet(List<CandleEntry> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<CandleEntry>();
        this.label = label;
    }

    /** Colour of the bodies. */
    public void setColor(int color) {
        this.color = color;
    }

    /** Colour of the line from low to high. */
    public void setShadowColor(int color) {
        this.shadowColor = color;
    }

    public void setBarSpace(float space) {
        barSpace = Math.max(0f, Math.min(0.9f, space));
    }

    /** The largest x of the entries, 0 when there are none. */
    public float getXMax() {
        float max = 0f;
        for (int i = 0; i < entries.size(); i++) {
            max = i == 0 ? entries.get(i).x : Math.max(max, entries.get(i).x);
        }
        return max;
    }
}
