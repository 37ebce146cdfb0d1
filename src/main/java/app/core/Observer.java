/*
 * Chart data set that also reports a maximum visible count.
 */
package app.core;

public interface Observer<T extends Model> extends ChartDataSet<T> {

    int getMaxVisibleCount();
}
