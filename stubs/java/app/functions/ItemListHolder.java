// Stand-in for a part of an unidentified library whose lambdas R8 merged into app/functions (item,
// entry and node lists); written from those callers.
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
