/*
 * SubMenu type that also carries the MenuWrapper contract.
 */
package app.core;

import android.view.SubMenu;

public interface SubMenuWrapper extends MenuWrapper, SubMenu {
}
