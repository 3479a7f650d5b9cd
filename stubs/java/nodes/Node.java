// Stand-in for a part of an unidentified library whose lambdas R8 merged into app/functions (item,
// entry and node lists); written from those callers.
package nodes;

public final class Node {
  public final Object value;

  public Node(Object value) {
    this.value = value;
  }
}
