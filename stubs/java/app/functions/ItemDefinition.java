// Stand-in for part of an outside library of item, entry and node lists that the functions in
// app/functions call; written from those callers.
package app.functions;

import java.util.Arrays;

import collect.Collector;
import core.Lookup;

public final class ItemDefinition {
  public static final class ItemType implements Collector, Lookup.Finder {
    public final String name;

    public ItemType(String name) {
      this.name = name;
    }

    @Override
    public Object collect(Object[] elements, Integer index) {
      return new ItemList(Arrays.copyOfRange((Item[]) elements, index, elements.length));
    }

    @Override
    public Object find(Object[] elements, Integer index) {
      return new ItemListHolder((ItemList) collect(elements, index));
    }

    // A new item of this type.
    public Item createKey(Object key, Object value, Integer flags) {
      return new Item(this, key, value, flags);
    }
  }
}
