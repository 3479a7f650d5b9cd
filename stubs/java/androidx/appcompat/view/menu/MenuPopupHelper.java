// Stands in for androidx.appcompat.view.menu.MenuPopupHelper over the framework PopupMenu.
package androidx.appcompat.view.menu;

import android.view.View;
import android.widget.PopupMenu;

public class MenuPopupHelper {

    public final PopupMenu popup;
    public final View mAnchorView;

    public MenuPopupHelper(PopupMenu popup, View anchor) {
        this.popup = popup;
        this.mAnchorView = anchor;
    }

    public boolean tryShow() {
        if (mAnchorView == null) {
            return false;
        }
        showPopup(0, 0, false, false);
        return true;
    }

    public void showPopup(int xOffset, int yOffset, boolean useOffsets, boolean showTitle) {
        // Offsets and showTitle are ignored; the library's helper uses them.
        popup.show();
    }
}
