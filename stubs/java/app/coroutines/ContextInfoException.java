// Stand-in for kotlinx.coroutines.DiagnosticCoroutineContextException: carries the context's text,
// added as a suppressed exception to an uncaught one.
package app.coroutines;

import taskcontext.TaskContext;

public final class ContextInfoException extends RuntimeException {
  public final transient TaskContext context;

  public ContextInfoException(TaskContext context) {
    super(String.valueOf(context));
    this.context = context;
  }

  // The context text says all; a stack trace would only repeat the caller's.
  @Override
  public Throwable fillInStackTrace() {
    setStackTrace(new StackTraceElement[0]);
    return this;
  }
}
