// Stand-in for com.annimon.stream.Stream under a readable name (of/from/ofArray, filter, toList
// into an ArrayList, the iterator as a field): hands on to the served annimon Stream.
package stream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;

public final class ListStream<T> {
  public final Iterator<? extends T> iterator;

  public ListStream(Iterator<? extends T> iterator) {
    this.iterator = iterator;
  }

  public static <T> ListStream<T> of(Iterable<? extends T> items) {
    return new ListStream<>(items.iterator());
  }

  public static <T> ListStream<T> from(Iterable<? extends T> items) {
    return of(items);
  }

  public static <T> ListStream<T> ofArray(T[] items) {
    return of(Arrays.asList(items));
  }

  public final ListStream<T> filter(Predicate<? super T> predicate) {
    return new ListStream<>(Stream.<T>of(iterator).filter(predicate).iterator());
  }

  public final ArrayList<T> toList() {
    return new ArrayList<>(Stream.<T>of(iterator).toList());
  }
}
