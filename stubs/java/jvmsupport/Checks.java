// Stand-in for kotlin.jvm.internal.Intrinsics under a readable name: hands on to the served class.
package jvmsupport;

import kotlin.jvm.internal.Intrinsics;

public final class Checks {
  public static boolean areEqual(Object first, Object second) {
    return Intrinsics.areEqual(first, second);
  }
}
