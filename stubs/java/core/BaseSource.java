// Stand-in for a part of an unidentified library whose lambdas R8 merged into app/functions (item,
// entry and node lists); written from those callers. This is the list base: its elements, and matches.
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
