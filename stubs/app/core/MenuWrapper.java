// Stand-in for the support library's menu interface that SubMenuWrapper extends (no members are called).
package app.core;

public interface MenuWrapper {
}
