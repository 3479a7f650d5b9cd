// Stands in for androidx.appcompat.view.menu.MenuBuilder: adds items to the framework menu of a
// popup, each behind a MenuItemImpl whose click listener gets the tap.
package androidx.appcompat.view.menu;

import android.view.Menu;
import android.view.MenuItem;

import java.util.HashMap;

public class MenuBuilder {

    public final Menu menu;
    public final HashMap<MenuItem, MenuItemImpl> items = new HashMap<>();

    public MenuBuilder(Menu menu) {
        this.menu = menu;
    }

    public MenuItem add(int titleRes) {
        MenuItem item = menu.add(titleRes);
        MenuItemImpl impl = new MenuItemImpl(item);
        items.put(item, impl);
        return impl;
    }

    // Called with the framework item that was tapped.
    public boolean dispatch(MenuItem item) {
        MenuItemImpl impl = items.get(item);
        return impl != null && impl.mClickListener != null
                && impl.mClickListener.onMenuItemClick(impl);
    }
}
