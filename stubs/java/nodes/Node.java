// Stand-in for part of an outside library of item, entry and node lists that the functions in
// app/functions call; written from those callers.
package nodes;

public final class Node {
  public final Object value;

  public Node(Object value) {
    this.value = value;
  }
}
