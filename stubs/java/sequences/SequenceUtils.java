// Stand-in for kotlin.sequences.SequencesKt under a readable name: hands on to the served class.
package sequences;

import java.util.List;

import kotlin.sequences.SequencesKt;

public final class SequenceUtils {
  public static <T> List<T> toList(ValueSequence<T> sequence) {
    return SequencesKt.toList(sequence);
  }
}
