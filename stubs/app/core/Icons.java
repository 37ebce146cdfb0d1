// Stand-in for the FontAwesome icon set as the result's save task names it.
package app.core;

public final class Icons {
    private Icons() {
    }

    public enum IconName implements IconicDrawable.Glyph {
        faw_trash_o
    }
}
