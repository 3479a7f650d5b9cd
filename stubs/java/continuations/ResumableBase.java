// Stand-in for kotlin.coroutines.jvm.internal.BaseContinuationImpl under a readable name: the base
// of compiled continuations, which an Interceptor wraps.
package continuations;

import taskcontext.Resumable;

/**
 * Empty here, unlike kotlin's BaseContinuationImpl, which implements resumeWith and declares
 * invokeSuspend.
 */
public abstract class ResumableBase implements Resumable<Object> {
}
