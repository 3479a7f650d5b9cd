// Stand-in for androidx.appcompat.view.menu.MenuItemWrapperICS: shows a
// support menu item (SupportMenuItem) as a framework MenuItem, passing each call on to it, as
// MenuItemImpl does; the click listener goes on to the item too.
package androidx.appcompat.view.menu;

import android.content.Context;
import android.view.MenuItem;

import androidx.core.internal.view.SupportMenuItem;

public final class MenuItemWrapperICS extends MenuItemImpl {
  public final Context context;

  public MenuItemWrapperICS(Context context, SupportMenuItem item) {
    super(item);
    this.context = context;
  }

  /**
   * Passed on unwrapped; the library wraps the listener so that it receives the wrapper.
   */
  @Override public MenuItem setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener a) { item.setOnMenuItemClickListener(a); return this; }
}
