// Stand-in for kotlin.coroutines.AbstractCoroutineContextElement under a readable name: an
// element that keeps its key.
package taskcontext;

/**
 * Leaves get and minusKey to subclasses, whereas kotlin's element answers them from its key.
 */
public abstract class ElementBase implements TaskContext.Element {
  public final TaskContext.Key<?> key;

  public ElementBase(TaskContext.Key<?> key) {
    this.key = key;
  }
}
