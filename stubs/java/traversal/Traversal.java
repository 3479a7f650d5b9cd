// Stand-in for a part of an unidentified library whose lambdas R8 merged into app/functions (item,
// entry and node lists); written from those callers. A step gives the elements that follow one element; a context holds the current one.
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
