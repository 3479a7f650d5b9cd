// Stand-in for part of an outside library of item, entry and node lists that the functions in
// app/functions call; written from those callers.
package core;

import app.functions.Item;
import app.functions.ItemDefinition;
import entries.Entry;

public final class Adapters {
  // The element with its flag set as given; an item also takes the given type.
  public static Object adapt(Object type, Object element, boolean flag) {
    if (element instanceof Item) {
      Item item = (Item) element;
      return new Item((ItemDefinition.ItemType) type, item.key, item.value, item.flags).withFlag(flag);
    }
    return ((Entry) element).withFlag(flag);
  }
}
