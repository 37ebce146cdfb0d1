package app.core;

import java.util.Arrays;

/**
 * The samples of one measurement, in arrival order: times in ms and heart-rate values. The saved
 * waveform is cut from it relative to lastTimestamp.
 */
public final class HeartRateSeries {

    /** Time (ms) of the newest sample added to any series. */
    public static long lastTimestamp;

    public long[] times = new long[256];
    public float[] values = new float[256];
    public int size;

    public final void add(long time, float value) {
        if (size == times.length) {
            times = Arrays.copyOf(times, size * 2);
            values = Arrays.copyOf(values, size * 2);
        }
        times[size] = time;
        values[size] = value;
        size++;
        lastTimestamp = time;
    }
}
