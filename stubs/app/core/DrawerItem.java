// Stand-in for the navigation-drawer library's item: one row of the drawer.
package app.core;

public abstract class DrawerItem {
    /** The row's text: the string resource, or name when it is 0. */
    public int nameRes;
    public String name;
    public IconicDrawable.Glyph icon;
    /** Handed to the click listener with the item. */
    public int identifier;
    /** A selectable item stays marked (bold) after a click. */
    public boolean selectable = true;
    /** A disabled item is dimmed and takes no clicks. */
    public boolean enabled = true;
}
