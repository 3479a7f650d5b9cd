// Stand-in for kotlin's ConstrainedOnceSequence under a readable name: hands on to the served
// SequencesKt.constrainOnce, which fails a second iteration.
package sequences;

import java.util.Iterator;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class OnceSequence<T> implements Sequence<T> {
  public final Sequence<T> once;

  public OnceSequence(Sequence<T> source) {
    once = SequencesKt.constrainOnce(source);
  }

  @Override
  public Iterator<T> iterator() {
    return once.iterator();
  }
}
