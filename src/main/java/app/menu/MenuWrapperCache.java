package app.menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import actions.ActionModeCallback;

import app.menu.c_2;
import app.menu.g_2;

import r.h_2;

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

    public abstract void setCallback(ActionModeCallback callback);

    public abstract void prepare();

    public abstract void release();

    public abstract void onStart();

    public abstract void onStop();

    public abstract void clear();

    /**
     * Only h0.b_2 items are wrapped, and each gets one wrapper that is reused on later calls.
     * Other items come back unchanged. This needs the Context constructor, since an array in the
     * field fails the cast.
     */
    public final MenuItem getMenuItemWrapper(MenuItem menuItem) {
        if (menuItem instanceof h0.b_2) {
            h0.b_2 supportMenuItem = (h0.b_2) menuItem;
            if (this.menuItemWrappers == null) {
                this.menuItemWrappers = new h_2<>();
            }
            menuItem = (MenuItem) ((h_2) this.menuItemWrappers).getOrDefault(supportMenuItem, null);
            if (menuItem == null) {
                menuItem = new c_2((Context) this.context, supportMenuItem);
                ((h_2) this.menuItemWrappers).put(supportMenuItem, menuItem);
            }
        }
        return menuItem;
    }

    /**
     * Same caching as getMenuItemWrapper, but for h0.c_2 submenus.
     */
    public final SubMenu getSubMenuWrapper(SubMenu subMenu) {
        if (subMenu instanceof h0.c_2) {
            h0.c_2 supportSubMenu = (h0.c_2) subMenu;
            if (this.subMenuWrappers == null) {
                this.subMenuWrappers = new h_2<>();
            }
            subMenu = (SubMenu) ((h_2) this.subMenuWrappers).getOrDefault(supportSubMenu, null);
            if (subMenu == null) {
                subMenu = new g_2((Context) this.context, supportSubMenu);
                ((h_2) this.subMenuWrappers).put(supportSubMenu, subMenu);
            }
        }
        return subMenu;
    }
}
