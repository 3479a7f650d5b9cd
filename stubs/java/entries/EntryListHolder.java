// Stand-in for part of an outside library of item, entry and node lists that the functions in
// app/functions call; written from those callers.
package entries;

import traversal.Element;

public final class EntryListHolder implements Element {
  public final EntryList list;

  public EntryListHolder(EntryList list) {
    this.list = list;
  }

  public EntryList getList() {
    return list;
  }
}
