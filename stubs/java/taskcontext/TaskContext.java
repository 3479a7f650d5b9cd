// Stand-in for kotlin.coroutines.CoroutineContext under a readable name: a set of elements, each
// found under its key.
package taskcontext;

public interface TaskContext {
  <E extends Element> E get(Key<E> key);

  TaskContext minusKey(Key<?> key);

  interface Key<E extends Element> {
  }

  interface Element extends TaskContext {
  }
}
