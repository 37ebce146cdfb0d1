// Stand-in for the navigation-drawer library's divider: a thin line between rows; it takes no clicks.
package app.core;

public class DividerItem extends DrawerItem {
}
