// Stand-in for kotlin.coroutines.ContinuationInterceptor under a readable name.
package taskcontext;

import continuations.ResumableBase;

public interface Interceptor extends TaskContext.Element {
  Resumable interceptContinuation(ResumableBase continuation);

  /**
   * Abstract here, whereas kotlin's interface gives it an empty default.
   */
  void releaseInterceptedContinuation(Resumable<?> continuation);

  final class InterceptorKey implements TaskContext.Key<Interceptor> {
    public static final InterceptorKey instance = new InterceptorKey();
  }
}
