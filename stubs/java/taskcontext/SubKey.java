// Stand-in for kotlin.coroutines.AbstractCoroutineContextKey under a readable name: a key that
// stands under a base key, with a cast that picks out the elements it is for.
package taskcontext;

import kotlin.jvm.functions.Function1;

public abstract class SubKey<B extends TaskContext.Element, E extends B> implements TaskContext.Key<E> {
  public final TaskContext.Key<B> baseKey;
  public final Function1<Object, Object> safeCast;

  public SubKey(TaskContext.Key<B> baseKey, Function1<Object, Object> safeCast) {
    // Stored as given, whereas kotlin keeps the topmost key when the base key is itself such a
    // key.
    this.baseKey = baseKey;
    this.safeCast = safeCast;
  }

  // Null when the element is not of this key's type.
  public final E tryCast(TaskContext.Element element) {
    return (E) safeCast.invoke(element);
  }
}
