// Stand-in for kotlin.coroutines.EmptyCoroutineContext under a readable name: holds no element.
package taskcontext;

public final class EmptyContext implements TaskContext {
  public static final EmptyContext instance = new EmptyContext();

  @Override
  public <E extends Element> E get(Key<E> key) {
    return null;
  }

  @Override
  public TaskContext minusKey(Key<?> key) {
    return this;
  }

  @Override
  public String toString() {
    return "EmptyCoroutineContext";
  }
}
