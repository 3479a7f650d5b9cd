// Stand-in for kotlin.coroutines.jvm.internal.Boxing under a readable name: hands on to the
// served class.
package util;

import kotlin.coroutines.jvm.internal.Boxing;

public final class Ints {
  public static Integer valueOf(int value) {
    return Boxing.boxInt(value);
  }
}
