// Stand-in for the chart library's line/radar data-set interface that ColumnDataSet extends (no members are called).
package app.core;

public interface BaseChartDataSet<T> {
}
