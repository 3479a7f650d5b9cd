// Stand-in for part of an outside library of item, entry and node lists that the functions in
// app/functions call; written from those callers. A step gives the elements that follow one element; a context holds the current one.
package traversal;

import java.util.Iterator;

public final class Traversal {
  public interface Step {
    Iterator iterate(Element element);
  }

  public static final class Context {
    public final Object current;

    public Context(Object current) {
      this.current = current;
    }

    public Object current() {
      return current;
    }
  }
}
