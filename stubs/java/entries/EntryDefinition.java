// Stand-in for a part of an unidentified library whose lambdas R8 merged into app/functions (item,
// entry and node lists); written from those callers.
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
