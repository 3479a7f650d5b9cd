// Stands in for androidx.appcompat.view.menu.MenuPopupHelper over the framework PopupMenu:
// f is the anchor view, b() tryShow, d(x, y, useOffsets, showTitle) showPopup.
package androidx.appcompat.view.menu;

import android.view.View;
import android.widget.PopupMenu;

public class MenuPopupHelper {

    public final PopupMenu popup;
    public final View f;

    public MenuPopupHelper(PopupMenu popup, View anchor) {
        this.popup = popup;
        this.f = anchor;
    }

    public boolean b() {
        if (f == null) {
            return false;
        }
        d(0, 0, false, false);
        return true;
    }

    public void d(int x, int y, boolean useOffsets, boolean showTitle) {
        popup.show();
    }
}
