// Stand-in for part of an outside library of item, entry and node lists that the functions in
// app/functions call; written from those callers. Finder: finds the holder of the elements from an index on.
package core;

public final class Lookup {
  public interface Finder {
    Object find(Object[] elements, Integer index);
  }
}
