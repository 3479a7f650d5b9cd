// Stand-in for kotlin.sequences.Sequence under a readable name: the served interface.
package sequences;

import kotlin.sequences.Sequence;

public interface ValueSequence<T> extends Sequence<T> {
}
