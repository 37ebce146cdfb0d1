// Stand-in for the charting library's component base: the enabled flag, offsets and text style of the legend, axes and limit lines.
package app.core;

import android.graphics.Color;
import android.graphics.Typeface;

public abstract class ComponentBase {
    public boolean enabled = true;
    /** Offsets in pixels. */
    public float xOffset = DisplayUtils.dpToPx(5f);
    public float yOffset = DisplayUtils.dpToPx(5f);
    public Typeface typeface;
    /** Text size in pixels. */
    public float textSize = DisplayUtils.dpToPx(10f);
    public int textColor = Color.BLACK;

    /** Takes the size in dp. */
    public void setTextSize(float size) {
        textSize = DisplayUtils.dpToPx(size);
    }
}
