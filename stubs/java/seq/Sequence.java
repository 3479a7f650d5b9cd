// Stand-in for com.annimon.stream.Stream under a readable name (of, filter, toList into an
// ArrayList): hands on to the served annimon Stream.
package seq;

import java.util.ArrayList;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;

public final class Sequence<T> {
  public final Stream<T> stream;

  public Sequence(Stream<T> stream) {
    this.stream = stream;
  }

  public static <T> Sequence<T> of(Iterable<? extends T> items) {
    return new Sequence<>(Stream.of(items));
  }

  public final Sequence<T> filter(Predicate<? super T> predicate) {
    return new Sequence<>(stream.filter(predicate));
  }

  public final ArrayList<T> toList() {
    return new ArrayList<>(stream.toList());
  }
}
