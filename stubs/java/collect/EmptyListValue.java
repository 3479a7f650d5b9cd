// Stand-in for kotlin.collections.EmptyList under a readable name: the served instance.
package collect;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class EmptyListValue {
  public static final List INSTANCE = CollectionsKt.emptyList();
}
