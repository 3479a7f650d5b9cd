// Stand-in for part of an outside library of item, entry and node lists that the functions in
// app/functions call; written from those callers. A collector makes a list of the elements from an index on.
package collect;

public interface Collector {
  Object collect(Object[] elements, Integer index);
}
