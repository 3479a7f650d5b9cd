// Stand-in for kotlinx.coroutines.NodeList: the head node of a job's list of nodes.
package app.coroutines;

public final class ListHolder extends NodeBase {
}
