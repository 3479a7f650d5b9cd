// Stand-in for androidx.appcompat.view.menu.MenuItemWrapperICS (minified app.menu.c_2): shows a
// support menu item (h0.b_2) as a framework MenuItem, passing each call on to it, as
// MenuItemImpl does; the click listener goes on to the item too.
package app.menu;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuItemImpl;

public final class c_2 extends MenuItemImpl {
  public final Context context;

  public c_2(Context context, h0.b_2 item) {
    super(item);
    this.context = context;
  }

  @Override public MenuItem setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener a) { item.setOnMenuItemClickListener(a); return this; }
}
