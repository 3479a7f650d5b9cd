// Stands in for androidx.core.internal.view.SupportSubMenu (minified h0.c_2).
package h0;

import android.view.SubMenu;

public interface c_2 extends SubMenu {
}
