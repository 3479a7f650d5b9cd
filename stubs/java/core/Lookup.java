// Stand-in for a part of an unidentified library whose lambdas R8 merged into app/functions (item,
// entry and node lists); written from those callers. Finder: finds the holder of the elements from an index on.
package core;

public final class Lookup {
  public interface Finder {
    Object find(Object[] elements, Integer index);
  }
}
