// Stand-in for part of an outside library of item, entry and node lists that the functions in
// app/functions call; written from those callers.
package nodes;

import java.util.Arrays;

import collect.Collector;
import core.Lookup;

public final class NodeDefinition {
  public static final class NodeType implements Collector, Lookup.Finder {
    @Override
    public Object collect(Object[] elements, Integer index) {
      return new NodeList(Arrays.copyOfRange((Node[]) elements, index, elements.length));
    }

    @Override
    public Object find(Object[] elements, Integer index) {
      return new NodeListHolder((NodeList) collect(elements, index));
    }
  }
}
