// Stand-in for a part of an unidentified library whose lambdas R8 merged into app/functions (item,
// entry and node lists); written from those callers.
package nodes;

import traversal.Element;

public final class NodeListHolder implements Element {
  public final NodeList list;

  public NodeListHolder(NodeList list) {
    this.list = list;
  }
}
