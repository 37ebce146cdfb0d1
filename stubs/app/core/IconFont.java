// Stand-in for the FontAwesome icon set as the result dialog and the shop screen name it.
package app.core;

public final class IconFont {
    private IconFont() {
    }

    public enum Icon implements IconicDrawable.Glyph {
        faw_trash_o, faw_save
    }

    public enum Glyph implements IconicDrawable.Glyph {
        faw_tag
    }
}
