// Stand-in for kotlinx.coroutines.ChildHandleNode: the node in a parent job (list) that stands for
// one child job.
package app.coroutines;

public final class ChildEntry extends JobListEntry implements Node {
  public final JobSupport childJob;

  public ChildEntry(JobSupport childJob) {
    this.childJob = childJob;
  }
}
