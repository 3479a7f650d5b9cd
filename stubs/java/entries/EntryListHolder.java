// Stand-in for a part of an unidentified library whose lambdas R8 merged into app/functions (item,
// entry and node lists); written from those callers.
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
