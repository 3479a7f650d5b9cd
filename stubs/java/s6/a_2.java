// Stand-in for kotlin.collections CollectionsKt (minified s6.a_2): g = sortWith, handed on to the
// served kotlin-stdlib; g with a predicate = removeAll (FilterManager, Android 7+ branch).
package s6;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import kotlin.collections.CollectionsKt;

public final class a_2 {
  public static <T> void g(List<T> list, Comparator<? super T> comparator) {
    CollectionsKt.sortWith(list, comparator);
  }

  public static <T> boolean g(Collection<T> collection, Predicate<? super T> predicate) {
    return collection.removeIf(predicate);
  }
}
