// Stand-in for kotlin.coroutines.Continuation under a readable name. No member of it is called
// here; it types the continuations that an Interceptor wraps and releases.
package taskcontext;

public interface Resumable<T> {
}
