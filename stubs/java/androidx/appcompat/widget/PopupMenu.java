// Stands in for androidx.appcompat.widget.PopupMenu, shown by the framework PopupMenu. Field a is
// the menu (MenuBuilder) and b the popup helper; a tapped item goes to its click listener.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

public class PopupMenu {

    public final android.widget.PopupMenu popup;
    public final MenuBuilder a;
    public final MenuPopupHelper b;

    public PopupMenu(Context context, View anchor) {
        popup = new android.widget.PopupMenu(context, anchor);
        a = new MenuBuilder(popup.getMenu());
        b = new MenuPopupHelper(popup, anchor);
        popup.setOnMenuItemClickListener(a::dispatch);
    }

    public Menu getMenu() {
        return popup.getMenu();
    }

    public void show() {
        if (!b.b()) {
            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
        }
    }
}
