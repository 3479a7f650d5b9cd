// Stand-in for kotlinx.coroutines.internal.DispatchedContinuation (minified e_2): a continuation
// bound to the dispatcher that runs it; k() = release.
package kotlinx.coroutines.internal;

import app.coroutines.TaskDispatcher;
import continuations.ResumableBase;
import taskcontext.Resumable;

public final class e_2<T> implements Resumable<T> {
  public final TaskDispatcher dispatcher;
  public ResumableBase continuation;

  public e_2(TaskDispatcher dispatcher, ResumableBase continuation) {
    this.dispatcher = dispatcher;
    this.continuation = continuation;
  }

  // The dispatcher is done with it: the wrapped continuation is no longer held.
  public final void k() {
    continuation = null;
  }
}
