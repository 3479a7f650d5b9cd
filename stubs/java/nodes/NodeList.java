// Stand-in for part of an outside library of item, entry and node lists that the functions in
// app/functions call; written from those callers.
package nodes;

import core.BaseSource;

public final class NodeList extends BaseSource {
  // One row of node types; the callers read it only to load this class.
  public static final NodeDefinition.NodeType[][] TYPE_TABLE = {{new NodeDefinition.NodeType()}};

  public NodeList(Node[] nodes) {
    super(nodes);
  }
}
