package navbar;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.util.ArrayList;

// Stand-in for AppCompat's MenuBuilder as a navigation bar holds it: a framework menu (a menu
// resource is inflated into it) and the list of its visible items.
public final class BarMenu {
	public final Menu menu;

	public BarMenu(Context context, View owner) {
		menu = new PopupMenu(context, owner).getMenu();
	}

	public ArrayList<MenuItem> getVisibleItems() {
		// Builds a new list on each call, whereas MenuBuilder keeps one until its items change.
		ArrayList<MenuItem> items = new ArrayList<>();
		for (int i = 0; i < menu.size(); i++)
			if (menu.getItem(i).isVisible())
				items.add(menu.getItem(i));
		return items;
	}
}
