// Stand-in for the charting library's candle entry: one slot x with its shadow (low to high) and body (open to close).
package app.core;

public class CandleEntry {
    public final float x;
    public final float low;
    public final float high;
    public final float open;
    public final float close;

    public CandleEntry(float x, float low, float high, float open, float close) {
        this.x = x;
        this.low = low;
        this.high = high;
        this.open = open;
        this.close = close;
    }
}
