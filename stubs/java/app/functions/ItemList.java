// Stand-in for part of an outside library of item, entry and node lists that the functions in
// app/functions call; written from those callers.
package app.functions;

import java.util.Collections;
import java.util.Iterator;
import java.util.function.Predicate;

import core.BaseSource;
import traversal.Element;

public final class ItemList extends BaseSource implements Element {
  // The flag bit that Item.withFlag sets.
  public static final int MODE = 8;

  public ItemList(Item[] items) {
    super(items);
  }

  public Item get(int index) {
    return (Item) elements[index];
  }

  // shared: this list, so a change to elements shows in it; else a copy.
  public ItemList materialize(boolean shared) {
    return shared ? this : new ItemList(((Item[]) elements).clone());
  }

  // This list once when its elements pass the filter, else nothing.
  public Iterator iterateMatching(Predicate filter) {
    return filter.test(elements) ? Collections.singletonList(this).iterator() : Collections.emptyIterator();
  }

  // The holder once when every item is of the given type and the elements pass the filter.
  public Iterator iterateTyped(ItemListHolder holder, ItemDefinition.ItemType type, Predicate filter) {
    for (Object item : elements) {
      if (((Item) item).type != type) {
        return Collections.emptyIterator();
      }
    }
    return filter.test(elements) ? Collections.singletonList(holder).iterator() : Collections.emptyIterator();
  }
}
