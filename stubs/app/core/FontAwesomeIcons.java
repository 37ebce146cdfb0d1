// Stand-in for the FontAwesome icon set: the icons the drawer, the result dialog and the shops name.
package app.core;

public final class FontAwesomeIcons {
    private FontAwesomeIcons() {
    }

    public enum Icon implements IconicDrawable.Glyph {
        faw_cog, faw_info_circle, faw_times_circle, faw_shopping_cart, faw_bullhorn, faw_external_link, faw_lock, faw_star,
        faw_trash_o, faw_save, faw_tag
    }
}
