// Stands in for androidx.appcompat.widget.PopupMenu, shown by the framework PopupMenu; a tapped
// item goes to its click listener.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

public class PopupMenu {

    public final android.widget.PopupMenu popup;
    public final MenuBuilder mMenu;
    public final MenuPopupHelper mPopup;

    public PopupMenu(Context context, View anchor) {
        popup = new android.widget.PopupMenu(context, anchor);
        mMenu = new MenuBuilder(popup.getMenu());
        mPopup = new MenuPopupHelper(popup, anchor);
        popup.setOnMenuItemClickListener(mMenu::dispatch);
    }

    public Menu getMenu() {
        // Returns the framework menu, not mMenu as the library does; items added to it get no
        // MenuItemImpl, so dispatch returns false for them.
        return popup.getMenu();
    }

    public void show() {
        if (!mPopup.tryShow()) {
            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
        }
    }
}
