// Stand-in for the charting library's legend entry: a label with its form and form size (NaN: the legend's size).
package app.core;

public final class MarkerStyle {
    public String label;
    public int form;
    public float size;

    public MarkerStyle(String label, int form, float size) {
        this.label = label;
        this.form = form;
        this.size = size;
    }
}
