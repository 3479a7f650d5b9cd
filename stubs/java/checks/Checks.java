// Stand-in for kotlin.jvm.internal.Intrinsics under a readable name: hands on to the served class.
package checks;

import kotlin.jvm.internal.Intrinsics;

public final class Checks {
  public static void paramNotNull(Object value, String paramName) {
    Intrinsics.checkNotNullParameter(value, paramName);
  }

  public static void expressionValueNotNull(Object value, String expression) {
    Intrinsics.checkNotNullExpressionValue(value, expression);
  }

  public static void notNull(Object value) {
    Intrinsics.checkNotNull(value);
  }
}
