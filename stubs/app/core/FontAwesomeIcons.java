// Stand-in for the FontAwesome icon set as the main screen's drawer names it.
package app.core;

public final class FontAwesomeIcons {
    private FontAwesomeIcons() {
    }

    public enum Icon implements IconicDrawable.Glyph {
        faw_cog, faw_info_circle, faw_times_circle, faw_shopping_cart, faw_bullhorn, faw_external_link, faw_lock, faw_star
    }
}
