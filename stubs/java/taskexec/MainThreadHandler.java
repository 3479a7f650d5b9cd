// Stand-in for androidx.arch.core.executor.DefaultTaskExecutor's main-thread part under a readable
// name: posts to the main looper.
package taskexec;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadHandler {
  /**
   * Made at once and synchronous, unlike the executor's main-thread handler, which is made lazily
   * and async.
   */
  public final Handler handler = new Handler(Looper.getMainLooper());

  public final void post(Runnable runnable) {
    handler.post(runnable);
  }

  public final boolean isMainThread() {
    return Looper.getMainLooper().getThread() == Thread.currentThread();
  }
}
