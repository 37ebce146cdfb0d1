// Stand-in for the charting library's highlight: the entry a touch picked on a chart.
package app.core;

public interface TouchTarget {
    /** True when other picks the same entry as this one. */
    boolean isSameTarget(TouchTarget other);
}
