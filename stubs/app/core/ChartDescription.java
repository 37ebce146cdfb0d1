// Stand-in for the charting library's chart description, under the name the result screen uses.
package app.core;

public class ChartDescription extends Description {
}
