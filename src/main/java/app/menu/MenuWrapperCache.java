package app.menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.appcompat.view.menu.SubMenuWrapperICS;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenuItem;
import androidx.core.internal.view.SupportSubMenu;

/**
 * The fields are Object because they are used two ways: the buffer constructor stores arrays in
 * them, while the Context constructor leaves them null for maps created later.
 */
public abstract class MenuWrapperCache {
    public Object context;
    public Object menuItemWrappers;
    public Object subMenuWrappers;

    // Buffer form: two floats and one int per entry
    public MenuWrapperCache(int i) {
        // Two floats per entry, e.g. i = 3 gives 6 floats and 3 ints.
        this.menuItemWrappers = new float[(i * 2)];
        this.subMenuWrappers = new int[i];
    }

    public MenuWrapperCache(Context context) {
        this.context = context;
    }

    public abstract void setCallback(ActionMode.Callback callback);

    public abstract void prepare();

    public abstract void release();

    public abstract void onStart();

    public abstract void onStop();

    public abstract void clear();

    /**
     * Only SupportMenuItem items are wrapped, and each gets one wrapper that is reused on later
     * calls. Other items come back unchanged. This needs the Context constructor, since an array in
     * the field fails the cast.
     */
    public final MenuItem getMenuItemWrapper(MenuItem menuItem) {
        if (menuItem instanceof SupportMenuItem) {
            SupportMenuItem supportMenuItem = (SupportMenuItem) menuItem;
            if (this.menuItemWrappers == null) {
                this.menuItemWrappers = new SimpleArrayMap<>();
            }
            menuItem = (MenuItem) ((SimpleArrayMap) this.menuItemWrappers)
                    .getOrDefault(supportMenuItem, null);
            if (menuItem == null) {
                menuItem = new MenuItemWrapperICS((Context) this.context, supportMenuItem);
                ((SimpleArrayMap) this.menuItemWrappers).put(supportMenuItem, menuItem);
            }
        }
        return menuItem;
    }

    /**
     * Same caching as getMenuItemWrapper, but for SupportSubMenu submenus.
     */
    public final SubMenu getSubMenuWrapper(SubMenu subMenu) {
        if (subMenu instanceof SupportSubMenu) {
            SupportSubMenu supportSubMenu = (SupportSubMenu) subMenu;
            if (this.subMenuWrappers == null) {
                this.subMenuWrappers = new SimpleArrayMap<>();
            }
            subMenu = (SubMenu) ((SimpleArrayMap) this.subMenuWrappers)
                    .getOrDefault(supportSubMenu, null);
            if (subMenu == null) {
                subMenu = new SubMenuWrapperICS((Context) this.context, supportSubMenu);
                ((SimpleArrayMap) this.subMenuWrappers).put(supportSubMenu, subMenu);
            }
        }
        return subMenu;
    }
}
