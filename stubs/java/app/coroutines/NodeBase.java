// Stand-in for kotlinx.coroutines.internal.LockFreeLinkedListNode: a node of a circular doubly
// linked list; a node outside any list links to itself.
package app.coroutines;

public class NodeBase {
  public NodeBase next = this;
  public NodeBase prev = this;

  // Unlinks this node; false when it was in no list.
  public final boolean remove() {
    // One lock for all lists, where the library is lock-free.
    synchronized (NodeBase.class) {
      if (next == this) {
        return false;
      }
      prev.next = next;
      next.prev = prev;
      next = this;
      prev = this;
      return true;
    }
  }
}
