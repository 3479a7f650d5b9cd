// Stand-in for part of an outside library of item, entry and node lists that the functions in
// app/functions call; written from those callers.
package nodes;

import traversal.Element;

public final class NodeListHolder implements Element {
  public final NodeList list;

  public NodeListHolder(NodeList list) {
    this.list = list;
  }
}
