// Stand-in for part of an outside library of item, entry and node lists that the functions in
// app/functions call; written from those callers.
package app.functions;

import traversal.Element;

public final class ItemListHolder implements Element {
  public final ItemList list;

  public ItemListHolder(ItemList list) {
    this.list = list;
  }

  public ItemList getList() {
    return list;
  }
}
