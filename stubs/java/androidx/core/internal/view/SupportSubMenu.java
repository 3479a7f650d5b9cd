// Stands in for androidx.core.internal.view.SupportSubMenu.
package androidx.core.internal.view;

import android.view.SubMenu;

/**
 * Extends only SubMenu here; the library's also extends SupportMenu.
 */
public interface SupportSubMenu extends SubMenu {
}
