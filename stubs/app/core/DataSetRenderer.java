// Stand-in for the chart library's type a data set hands out for drawing its values (no members are called).
package app.core;

public interface DataSetRenderer {
}
