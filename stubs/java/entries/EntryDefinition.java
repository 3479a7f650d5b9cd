// Stand-in for part of an outside library of item, entry and node lists that the functions in
// app/functions call; written from those callers.
package entries;

import java.util.Arrays;

import collect.Collector;

public final class EntryDefinition {
  public static final class EntryType implements Collector {
    @Override
    public Object collect(Object[] elements, Integer index) {
      return new EntryList(Arrays.copyOfRange((Entry[]) elements, index, elements.length));
    }
  }
}
