// Stand-in for com.annimon.stream.Stream (minified p2.b_2): w/x = of(Iterable)/of(array),
// d = filter, f = map, B = toList, g = the iterator. Hands on to the served annimon Stream.
package p2;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;

public final class b_2<T> {
  public final Iterator<? extends T> g;

  public b_2(Iterator<? extends T> iterator) {
    this.g = iterator;
  }

  public static <T> b_2<T> w(Iterable<? extends T> items) {
    return new b_2<>(items.iterator());
  }

  public static <T> b_2<T> x(T[] items) {
    return new b_2<>(Arrays.asList(items).iterator());
  }

  public final b_2<T> d(Predicate<? super T> predicate) {
    return new b_2<>(Stream.of(g).filter(predicate).iterator());
  }

  public final <R> b_2<R> f(Function<? super T, ? extends R> mapper) {
    return new b_2<>(Stream.of(g).map(mapper).iterator());
  }

  public final List<T> B() {
    return Stream.<T>of(g).toList();
  }
}
