// Stand-in for kotlin.jvm.internal.Intrinsics (minified v5.i_2): hands on to the served class.
package v5;

import kotlin.jvm.internal.Intrinsics;

public final class i_2 {
  // checkNotNullParameter
  public static void e(Object value, String paramName) {
    Intrinsics.checkNotNullParameter(value, paramName);
  }
}
