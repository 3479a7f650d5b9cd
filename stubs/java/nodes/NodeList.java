// Stand-in for a part of an unidentified library whose lambdas R8 merged into app/functions (item,
// entry and node lists); written from those callers.
package nodes;

import core.BaseSource;

public final class NodeList extends BaseSource {
  // One row of node types; the callers read it only to load this class.
  public static final NodeDefinition.NodeType[][] TYPE_TABLE = {{new NodeDefinition.NodeType()}};

  public NodeList(Node[] nodes) {
    super(nodes);
  }
}
