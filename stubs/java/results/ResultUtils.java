// Stand-in for kotlin.ResultKt under a readable name: hands on to the served class.
package results;

import kotlin.ResultKt;

public final class ResultUtils {
  // The failed kotlin.Result value that holds the throwable.
  public static Object createFailure(Throwable exception) {
    return ResultKt.createFailure(exception);
  }
}
