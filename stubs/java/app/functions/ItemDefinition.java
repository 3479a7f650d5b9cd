// Stand-in for a part of an unidentified library whose lambdas R8 merged into app/functions (item,
// entry and node lists); written from those callers.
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
