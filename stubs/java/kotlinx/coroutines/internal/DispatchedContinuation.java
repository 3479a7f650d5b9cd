// Stand-in for kotlinx.coroutines.internal.DispatchedContinuation: a continuation
// bound to the dispatcher that runs it.
package kotlinx.coroutines.internal;

import app.coroutines.TaskDispatcher;
import continuations.ResumableBase;
import taskcontext.Resumable;

public final class DispatchedContinuation<T> implements Resumable<T> {
  public final TaskDispatcher dispatcher;
  public ResumableBase continuation;

  public DispatchedContinuation(TaskDispatcher dispatcher, ResumableBase continuation) {
    this.dispatcher = dispatcher;
    this.continuation = continuation;
  }

  // The dispatcher is done with it: the wrapped continuation is no longer held.
  public final void release() {
    // This only drops the reference, whereas kotlinx's release detaches any reusable cancellable
    // continuation.
    continuation = null;
  }
}
