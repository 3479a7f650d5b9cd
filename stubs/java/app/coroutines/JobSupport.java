// Stand-in for kotlinx.coroutines.JobSupport: a job's state, swapped atomically through
// stateUpdater, and its link to the parent job.
package app.coroutines;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class JobSupport implements ChildJob {
  public static final AtomicReferenceFieldUpdater<JobSupport, Object> stateUpdater =
      AtomicReferenceFieldUpdater.newUpdater(JobSupport.class, Object.class, "state");

  public volatile Object state;
  public Node parentNode;

  public JobSupport(boolean active) {
    state = active ? CoroutineUtils.EMPTY_ACTIVE : new EmptyState(false);
  }

  public final Object getState() {
    return state;
  }

  // A job with no parent, or a parent of another kind, keeps no link.
  public final void initParent(Job parent) {
    if (parent instanceof JobSupport) {
      // The library attaches the child to the parent's node list; here the entry only records the
      // parent.
      ChildEntry entry = new ChildEntry(this);
      entry.list = (JobSupport) parent;
      parentNode = entry;
    }
  }

  public final Node getParentNode() {
    return parentNode;
  }

  // Whether this job handles its children's exceptions itself; jobs do unless they say otherwise.
  public boolean isLeaf() {
    return true;
  }
}
