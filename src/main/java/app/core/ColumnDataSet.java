/*
 * Chart data set over Model adding point, hole and cubic drawing settings, draw mode and stack
 * size.
 */
package app.core;

public interface ColumnDataSet extends BaseChartDataSet<Model> {

    float getCubicIntensity();

    float getPointRadius();

    int getDrawMode();

    float getPointHoleRadius();

    boolean isHighlightable();

    int getStackSize(int stackWith);

    int getPointColorCount();

    /**
     * Marked deprecated, so new callers should avoid it.
     */
    @Deprecated
    boolean isSteppedEnabled();

    int getPointHoleColor();

    boolean isPointHoleEnabled();
}
