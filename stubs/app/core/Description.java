// Stand-in for the charting library's chart description: a text drawn in the chart's lower right corner.
package app.core;

public class Description {
    public String text = "";
}
