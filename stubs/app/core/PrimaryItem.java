// Stand-in for the navigation-drawer library's primary item: a row in the large text.
package app.core;

public class PrimaryItem extends DrawerItem {
}
