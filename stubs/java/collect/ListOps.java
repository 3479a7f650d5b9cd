// Stand-in for part of an outside library of item, entry and node lists that the functions in
// app/functions call; written from those callers.
package collect;

import java.util.function.Function;

import core.BaseSource;
import traversal.Traversal;

public final class ListOps {
  // How many elements the list holds from index on.
  public static long count(BaseSource list, int index) {
    return Math.max(0, list.elements.length - index);
  }

  // Whether the type collects between start and end elements from index on, and the mapper finds
  // a holder for them. The context is the holder that the elements came from.
  public static boolean matchesRange(Traversal.Context context, Function mapper, Collector type,
      Object[] elements, int start, int end, Integer index) {
    long n = count((BaseSource) type.collect(elements, index), 0);
    return n >= start && n <= end && mapper.apply(elements) != null;
  }
}
