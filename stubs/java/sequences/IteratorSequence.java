// Stand-in for kotlin's Iterator.asSequence() under a readable name: a sequence over one iterator.
package sequences;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class IteratorSequence<T> implements Sequence<T> {
  public final Iterator<T> iterator;

  public IteratorSequence(Iterator<T> iterator) {
    this.iterator = iterator;
  }

  @Override
  public Iterator<T> iterator() {
    // Returns the same iterator on every call, without the constrainOnce that makes kotlin's
    // version fail a second pass.
    return iterator;
  }
}
