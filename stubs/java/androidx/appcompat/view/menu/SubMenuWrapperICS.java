// Stand-in for androidx.appcompat.view.menu.SubMenuWrapperICS: shows a
// support submenu (SupportSubMenu) as a framework SubMenu, passing each call on to it. Header and icon
// setters return the wrapper, so chained calls stay on it.
package androidx.appcompat.view.menu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.core.internal.view.SupportSubMenu;

public final class SubMenuWrapperICS implements SubMenu {
  public final Context context;
  public final SupportSubMenu subMenu;

  public SubMenuWrapperICS(Context context, SupportSubMenu subMenu) {
    this.context = context;
    this.subMenu = subMenu;
  }

  @Override public SubMenu setHeaderTitle(int a) { subMenu.setHeaderTitle(a); return this; }
  @Override public SubMenu setHeaderTitle(CharSequence a) { subMenu.setHeaderTitle(a); return this; }
  @Override public SubMenu setHeaderIcon(int a) { subMenu.setHeaderIcon(a); return this; }
  @Override public SubMenu setHeaderIcon(Drawable a) { subMenu.setHeaderIcon(a); return this; }
  @Override public SubMenu setHeaderView(View a) { subMenu.setHeaderView(a); return this; }
  @Override public void clearHeader() { subMenu.clearHeader(); }
  @Override public SubMenu setIcon(int a) { subMenu.setIcon(a); return this; }
  @Override public SubMenu setIcon(Drawable a) { subMenu.setIcon(a); return this; }
  @Override public MenuItem getItem() { return subMenu.getItem(); }
  /**
   * Items come back unwrapped, whereas the library returns framework MenuItem wrappers.
   */
  @Override public MenuItem add(CharSequence a) { return subMenu.add(a); }
  @Override public MenuItem add(int a) { return subMenu.add(a); }
  @Override public MenuItem add(int a, int b, int c, CharSequence d) { return subMenu.add(a, b, c, d); }
  @Override public MenuItem add(int a, int b, int c, int d) { return subMenu.add(a, b, c, d); }
  /**
   * Returns this submenu, not the one just added as the library does, so items added through the
   * result land in this submenu.
   */
  @Override public SubMenu addSubMenu(CharSequence a) { subMenu.addSubMenu(a); return this; }
  @Override public SubMenu addSubMenu(int a) { subMenu.addSubMenu(a); return this; }
  @Override public SubMenu addSubMenu(int a, int b, int c, CharSequence d) { subMenu.addSubMenu(a, b, c, d); return this; }
  @Override public SubMenu addSubMenu(int a, int b, int c, int d) { subMenu.addSubMenu(a, b, c, d); return this; }
  @Override public int addIntentOptions(int a, int b, int c, ComponentName d, Intent[] e, Intent f, int g, MenuItem[] h) { return subMenu.addIntentOptions(a, b, c, d, e, f, g, h); }
  @Override public void removeItem(int a) { subMenu.removeItem(a); }
  @Override public void removeGroup(int a) { subMenu.removeGroup(a); }
  @Override public void clear() { subMenu.clear(); }
  @Override public void setGroupCheckable(int a, boolean b, boolean c) { subMenu.setGroupCheckable(a, b, c); }
  @Override public void setGroupVisible(int a, boolean b) { subMenu.setGroupVisible(a, b); }
  @Override public void setGroupEnabled(int a, boolean b) { subMenu.setGroupEnabled(a, b); }
  @Override public boolean hasVisibleItems() { return subMenu.hasVisibleItems(); }
  @Override public MenuItem findItem(int a) { return subMenu.findItem(a); }
  @Override public int size() { return subMenu.size(); }
  @Override public MenuItem getItem(int a) { return subMenu.getItem(a); }
  @Override public void close() { subMenu.close(); }
  @Override public boolean performShortcut(int a, KeyEvent b, int c) { return subMenu.performShortcut(a, b, c); }
  @Override public boolean isShortcutKey(int a, KeyEvent b) { return subMenu.isShortcutKey(a, b); }
  @Override public boolean performIdentifierAction(int a, int b) { return subMenu.performIdentifierAction(a, b); }
  @Override public void setQwertyMode(boolean a) { subMenu.setQwertyMode(a); }
}
