// Stand-in for the charting library's y axis, under the name the result screen uses; position is kept as set, labels follow labelPosition.
package app.core;

public class ValueAxis extends YAxis {
    public int position = Position.DEFAULT;

    public static final class Position {
        public static final int DEFAULT = 2;

        private Position() {
        }
    }
}
