// Stand-in for the charting library's entry: one point (x, y) of a data set.
package app.core;

public class Model {
    public final float x;
    public final float y;

    public Model(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
