// Stand-in for the navigation-drawer library's secondary item: a row in the smaller text.
package app.core;

public class SecondaryItem extends DrawerItem {
}
