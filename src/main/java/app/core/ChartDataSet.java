/*
 * Declares what a chart data set of Model entries exposes: entry lookup by index, x value or
 * position, the x and y range, value formatting and typeface, and drawing style such as colors,
 * line width and circle radius.
 */
package app.core;

import android.graphics.Typeface;

import java.util.ArrayList;

public interface ChartDataSet<T extends Model> {
    void notifyDataChanged();
    void clear();
    int getEntryCount();
    /**
     * These return raw ArrayList types, so callers must cast each element themselves.
     */
    ArrayList getEntriesForXValue(float xValue);
    ArrayList getEntries();
    void setValueFormatter(ChartValueFormatter formatter);
    T getEntryForXValue(float xValue, int closestToY);
    T getEntryForIndex(int index);
    int getEntryIndex(T e);
    boolean isDrawValues();
    int getStackCount();
    T getEntryForPosition(float xValue, float yValue);
    void setRange(float lower, float upper);
    int getIndexOf(int value);
    DataSetRenderer getRenderer();
    float getXMin();
    float getXMax();
    String getLabel();
    boolean isHighlightableOnTouchEnabled();
    boolean isVisible();
    boolean isHighlightEnabled();
    void setTypeface(Typeface typeface);
    Typeface getTypeface();
    float getValueTextSize();
    float getYMin();
    float getLabelSize();
    int getColorCount();
    int getColor(int index);
    int getValueColor();
    float getLineWidth();
    float getCircleRadius();
}
