// Stand-in for part of an outside library of item, entry and node lists that the functions in
// app/functions call; written from those callers. This is the list base: its elements, and matches.
package core;

import java.util.Objects;

public abstract class BaseSource {
  public final Object[] elements;

  public BaseSource(Object[] elements) {
    this.elements = elements;
  }

  // Whether others holds this list's element at index.
  public final boolean matches(Object[] others, int index) {
    return index >= 0 && index < elements.length && index < others.length
        && Objects.equals(elements[index], others[index]);
  }
}
