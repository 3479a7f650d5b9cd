// Stand-in for a part of an unidentified library whose lambdas R8 merged into app/functions (item,
// entry and node lists); written from those callers. A collector makes a list of the elements from an index on.
package collect;

public interface Collector {
  Object collect(Object[] elements, Integer index);
}
